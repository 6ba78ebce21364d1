/*
 * Checks ApiFactory.EmptyBodyConverterFactory inside a Retrofit that lists it ahead of Gson: an
 * empty response body converts to null, and a JSON body is still parsed into a BaseBean. The
 * converter is built in the constructor, and JUnit makes a new instance for each test, so each
 * test has its own.
 */
package com.torroren.ygzj.network;

import com.torroren.ygzj.base.BaseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ApiFactoryTest {

    private final Converter<ResponseBody, ?> converter;

    public ApiFactoryTest() {
        ApiFactory.EmptyBodyConverterFactory empty = new ApiFactory.EmptyBodyConverterFactory();
        // Retrofit tries converter factories in the order they are added, so the empty-body
        // factory comes first. Its converter can then pass other bodies on to Gson, as the second
        // test expects. The base URL is never called; build() only refuses to run without one.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1/")
                .addConverterFactory(empty)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        converter = empty.responseBodyConverter(BaseBean.class, new Annotation[0], retrofit);
    }

    @Test
    public void emptyBodyIsNull() throws Exception {
        assertNull(converter.convert(ResponseBody.create(MediaType.parse("application/json"), "")));
    }

    @Test
    public void otherBodiesGoToGson() throws Exception {
        BaseBean bean = (BaseBean) converter.convert(ResponseBody.create(MediaType.parse("application/json"),
                "{\"code\":\"0\",\"msg\":\"成功\"}"));
        assertEquals("0", bean.getCode());
        assertEquals("成功", bean.getMsg());
    }
}
