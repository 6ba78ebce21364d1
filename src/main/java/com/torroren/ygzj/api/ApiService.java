/*
 * Declares the Retrofit HTTP endpoints the app calls: home feed, merchants, goods and carts,
 * orders and payment, points, membership cards, parking, household fees, group buying, flash
 * sales, help campaigns, posts, messages and login. Every method returns an unexecuted Retrofit
 * Call. All except getSysMsgDetail and getGrouponPoster wrap their payload in BaseBean. Arguments
 * travel one of four ways: query parameters, a Map body handed to the converter, form fields, or a
 * prebuilt MultipartBody. Many detail, prepay, result and refund methods are keyed by orderNo, and
 * getMyOrderPage and getToShopOrders post identical form fields to one path but parse the reply
 * into different types.
 */
package com.torroren.ygzj.api;

import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.base.SysMsgBean;
import com.torroren.ygzj.core.circle.entity.NewsInfoBean;
import com.torroren.ygzj.core.circle.entity.NewsPageBean;
import com.torroren.ygzj.core.circle.entity.SignDetailBean;
import com.torroren.ygzj.core.circle.entity.SignPageBean;
import com.torroren.ygzj.core.friend.entity.ChatRecordPageBean;
import com.torroren.ygzj.core.friend.entity.FansPageBean;
import com.torroren.ygzj.core.friend.entity.FriendInfoBean;
import com.torroren.ygzj.core.friend.entity.RichBean;
import com.torroren.ygzj.core.gethome.entity.AddressInfoBean;
import com.torroren.ygzj.core.gethome.entity.AddressInfoDetailBean;
import com.torroren.ygzj.core.gethome.entity.CartInfoBean;
import com.torroren.ygzj.core.gethome.entity.ExamInfoBean;
import com.torroren.ygzj.core.gethome.entity.GetHomePreOrderInfo;
import com.torroren.ygzj.core.gethome.entity.HotGoodsInfoBean;
import com.torroren.ygzj.core.gethome.entity.HotGoodsPageBean;
import com.torroren.ygzj.core.gethome.entity.HotGoodsTypeBean;
import com.torroren.ygzj.core.gethome.entity.HotMerchant;
import com.torroren.ygzj.core.gethome.entity.HotMerchantGoodsPageBean;
import com.torroren.ygzj.core.gethome.entity.HotMerchantPageBean;
import com.torroren.ygzj.core.gethome.entity.PayResultInfoBean;
import com.torroren.ygzj.core.gethome.entity.TakeOutOrderInfoBean;
import com.torroren.ygzj.core.gethome.entity.TakeOutOrderNoPayBean;
import com.torroren.ygzj.core.gethome.entity.TakeOutOrderPageBean;
import com.torroren.ygzj.core.guide.entity.UpLoadResult;
import com.torroren.ygzj.core.guide.entity.WantGoods;
import com.torroren.ygzj.core.home.activity.entity.ActivityPageBean;
import com.torroren.ygzj.core.home.activity.entity.GroupPageBean;
import com.torroren.ygzj.core.home.creditmall.entity.CreditExchangeResultBean;
import com.torroren.ygzj.core.home.creditmall.entity.CreditGoodsTypeBean;
import com.torroren.ygzj.core.home.creditmall.entity.CreditOrderBean;
import com.torroren.ygzj.core.home.creditmall.entity.CreditOrderDetailBean;
import com.torroren.ygzj.core.home.creditmall.entity.CreditsDetailBean;
import com.torroren.ygzj.core.home.creditmall.entity.CreditsGoodsBean;
import com.torroren.ygzj.core.home.creditmall.entity.ExchangeRecordBean;
import com.torroren.ygzj.core.home.creditmall.entity.ItemCreditGoodsBean;
import com.torroren.ygzj.core.home.creditmall.entity.UserPointBean;
import com.torroren.ygzj.core.home.cutting.entity.CuttingTopBean;
import com.torroren.ygzj.core.home.cutting.entity.OtherCutBean;
import com.torroren.ygzj.core.home.entity.AdverData;
import com.torroren.ygzj.core.home.entity.BusinessCircle;
import com.torroren.ygzj.core.home.entity.CardRightBean;
import com.torroren.ygzj.core.home.entity.HomeBean;
import com.torroren.ygzj.core.home.entity.ItemShopBean;
import com.torroren.ygzj.core.home.entity.PrePayBean;
import com.torroren.ygzj.core.home.entity.RecommendGoodsBean;
import com.torroren.ygzj.core.home.entity.ScanPaySuccedBean;
import com.torroren.ygzj.core.home.entity.ScanResultBean;
import com.torroren.ygzj.core.home.entity.VersionBean;
import com.torroren.ygzj.core.home.entity.WalletInfoBean;
import com.torroren.ygzj.core.home.exchange.entity.ExchangePageBean;
import com.torroren.ygzj.core.home.exchange.entity.MerchantBean;
import com.torroren.ygzj.core.home.exchange.entity.UpRecordBean;
import com.torroren.ygzj.core.home.goodgoods.entity.GoodGoodsDetailBean;
import com.torroren.ygzj.core.home.goodgoods.entity.GoodGoodsPageBean;
import com.torroren.ygzj.core.home.goodgoods.entity.GoodsOrderBean;
import com.torroren.ygzj.core.home.goodgoods.entity.GoodsSort;
import com.torroren.ygzj.core.home.goodgoods.entity.ProPertyGoodsBean;
import com.torroren.ygzj.core.home.group.entity.GroupDetailBean;
import com.torroren.ygzj.core.home.group.entity.GroupPayOrderBean;
import com.torroren.ygzj.core.home.group.entity.GroupPrePayBean;
import com.torroren.ygzj.core.home.group.entity.OtherGroupPageBean;
import com.torroren.ygzj.core.home.help.entity.HelpFreeGoods;
import com.torroren.ygzj.core.home.help.entity.HelpGoodsBean;
import com.torroren.ygzj.core.home.help.entity.HelpInfo;
import com.torroren.ygzj.core.home.help.entity.HelpListPageBean;
import com.torroren.ygzj.core.home.help.entity.HelpOrder;
import com.torroren.ygzj.core.home.hicard.entity.HiCardInfoBean;
import com.torroren.ygzj.core.home.hicard.entity.HiCardOrderBean;
import com.torroren.ygzj.core.home.hicard.entity.ItemHiCardBean;
import com.torroren.ygzj.core.home.hishop.entity.HiShopActivityBean;
import com.torroren.ygzj.core.home.hishop.entity.HiShopInfoBean;
import com.torroren.ygzj.core.home.hishop.entity.HiShopPageBean;
import com.torroren.ygzj.core.home.hishop.entity.HiShopTypeBean;
import com.torroren.ygzj.core.home.limit.entity.LimitGoodsDetailBean;
import com.torroren.ygzj.core.home.limit.entity.LimitGoodsPageBean;
import com.torroren.ygzj.core.home.park.entity.CarBean;
import com.torroren.ygzj.core.home.park.entity.ItemParketBean;
import com.torroren.ygzj.core.home.park.entity.ParkPayFeeBean;
import com.torroren.ygzj.core.home.park.entity.ParkRecord;
import com.torroren.ygzj.core.home.seckill.entity.SeckillDateTimeBean;
import com.torroren.ygzj.core.home.seckill.entity.SeckillGoodsBean;
import com.torroren.ygzj.core.home.seckill.entity.SeckillGoodsPageBean;
import com.torroren.ygzj.core.home.setsgoods.entity.SetsDetailBean;
import com.torroren.ygzj.core.home.setsgoods.entity.SetsGoodsPageBean;
import com.torroren.ygzj.core.home.shoppingcar.entity.GoodsOrderInfoBean;
import com.torroren.ygzj.core.home.shoppingcar.entity.ItemShopCarGoods;
import com.torroren.ygzj.core.service.entity.CircleMerchantBean;
import com.torroren.ygzj.core.service.entity.ElectricInfoBean;
import com.torroren.ygzj.core.service.entity.ItemAccountBean;
import com.torroren.ygzj.core.service.entity.LiveFeeMenuBean;
import com.torroren.ygzj.core.service.entity.PayFeePageBean;
import com.torroren.ygzj.core.service.entity.PropertyAmountBean;
import com.torroren.ygzj.core.service.entity.PropertyInfoBean;
import com.torroren.ygzj.core.service.entity.UseElectricityPageBean;
import com.torroren.ygzj.core.user.entity.CardGetCodeBean;
import com.torroren.ygzj.core.user.entity.CarePageBean;
import com.torroren.ygzj.core.user.entity.FavoriteShopBean;
import com.torroren.ygzj.core.user.entity.GiveCardBean;
import com.torroren.ygzj.core.user.entity.GoShopOrderBean;
import com.torroren.ygzj.core.user.entity.HistoryCardBean;
import com.torroren.ygzj.core.user.entity.MyGoodsInfoBean;
import com.torroren.ygzj.core.user.entity.MyGoodsPageBean;
import com.torroren.ygzj.core.user.entity.MyGroupPageBean;
import com.torroren.ygzj.core.user.entity.MyHelpPageBean;
import com.torroren.ygzj.core.user.entity.MyOrderInfoBean;
import com.torroren.ygzj.core.user.entity.MyOrderPageBean;
import com.torroren.ygzj.core.user.entity.SettingBean;
import com.torroren.ygzj.core.user.entity.SysMsgPageBean;
import com.torroren.ygzj.core.user.entity.TakeOutNoPayOrderInfoBean;
import com.torroren.ygzj.core.user.entity.TradingRecordPageBean;
import com.torroren.ygzj.core.user.entity.UseRecordPageBean;
import com.torroren.ygzj.core.user.entity.UserBean;
import com.torroren.ygzj.core.user.entity.UserCardBean;
import com.torroren.ygzj.core.user.entity.UserCardDetailBean;
import com.torroren.ygzj.core.user.entity.UserLevelBean;
import com.torroren.ygzj.core.user.entity.UserMsgPageBean;
import com.torroren.ygzj.core.user.entity.UserParketPageBean;
import com.torroren.ygzj.core.user.entity.UserRightBean;
import com.torroren.ygzj.core.user.entity.UserSignInfoBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime from these annotations when the interface is
 * passed to Retrofit.create. No request leaves the device until a returned Call is executed or
 * enqueued, and a Call runs only once, so a retry needs clone(). No path starts with a slash, so
 * each is resolved relative to the base URL and keeps any path segment the base URL already has.
 * Query parameters bound to null are dropped from the URL, while primitive int and double
 * arguments are always written.
 */
public interface ApiService {

    /**
     * 首页信息
     *
     * @param busdId
     * @param page
     * @return
     */
    @GET("app/home/getHome")
    Call<BaseBean<HomeBean>> getHomeInfo(@Query("busdId") String busdId, @Query("page") Integer page,
                                     @Query("size") Integer size);

    /**
     * 掌上门店分类
     *
     * @param busdId
     * @return
     */
    @GET("merchant/btypeList")
    Call<BaseBean<List<HiShopTypeBean>>> getHiShopTypes(@Query("busdId") String busdId);

    /**
     * 掌上门店列表
     *
     * @param btypeId
     * @param busdId
     * @param keyWords
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @GET("merchant/merchantList")
    Call<BaseBean<HiShopPageBean>> getHiShopList(@Query("btypeId") String btypeId, @Query("busdId") String busdId,
                                               @Query("merchantName") String keyWords, @Query("page") int pageIndex,
                                               @Query("size") int pageSize);

    /**
     * 掌上门店详情
     *
     * @param merchantId
     * @return
     */
    @GET("merchant/merchantDetail")
    Call<BaseBean<HiShopInfoBean>> getHiShopInfo(@Query("merchantId") String merchantId);

    /**
     * 餐饮外卖
     *
     * @param busdId
     * @return
     */
    @GET("product/categoryList")
    Call<BaseBean<List<GoodsSort>>> getGoodsSortList(@Query("busdId") String busdId);

    /**
     * Paged product search whose Java names differ from the wire names: keywords is sent as name
     * and sellType as filterType. A null String argument is omitted from the query, so the same
     * call can serve an unfiltered listing. page and size are primitives and appear on every
     * request exactly as given, so the numbering of the first page is settled by the server, not
     * here.
     */
    @GET("product/productList")
    Call<BaseBean<GoodGoodsPageBean>> getGoodGoodsPage(@Query("busdId") String busdId,
                                                           @Query("categoryId") String categoryId,
                                                           @Query("name") String keywords,
                                                           @Query("filterType") String sellType,
                                                           @Query("page") int currentPage,
                                                           @Query("size") int pageSize);

    /**
     * 同城餐饮热点列表
     *
     * @param busdId
     * @param merchantId
     * @param datatId
     * @param pageIndex
     * @param size
     * @return
     */
    @POST("merchant/getProduct")
    Call<BaseBean<List<HiShopActivityBean>>> getShopActivityList(@Query("busdId") String busdId, @Query
            ("merchantId") String merchantId, @Query("spuShowModule") String datatId, @Query("page") int pageIndex,
                                                                   @Query("size") int size);

    /**
     * 同城餐饮商品详情
     *
     * @param spuId
     * @return
     */
    @POST("product/productDetail")
    Call<BaseBean<GoodGoodsDetailBean>> getGoodGoodsDetail(@Query("spuId") String spuId);

    /**
     * 同城下单
     *
     * @param spuId
     * @return
     */
    @POST("product/order")
    Call<BaseBean<GoodsOrderBean>> createGoodsOrder(@Query("skuId") String spuId);

    /**
     * 同城订单详情
     *
     * @param orderNo
     * @return
     */
    @POST("product/detailByOrderNo")
    Call<BaseBean<GoodsOrderInfoBean>> getGoodsOrderInfo(@Query("orderNo") String orderNo);

    /**
     * 点赞
     *
     * @param weblogId
     * @return
     */
    @POST("personal/friend/givelike")
    Call<BaseBean> likeSign(@Query("busdId") String busdId, @Query("webLogId") String weblogId);

    /**
     * 评论
     *
     * @param json
     * @return
     */
    @POST("personal/friend/comment")
    Call<BaseBean> addComment(@Body Map<String, Object> json);

    /**
     * 个人信息-排行榜所有信息
     *
     * @param json
     * @return
     */
    @Headers("Authorization: SGY")
    @POST("friend/getTycoonPoints")
    Call<BaseBean<RichBean>> getRichList(@Body Map<String, Object> json);

    /**
     * 个人信息-查看金额信息
     *
     * @param memberId 金额查询者id
     * @return
     */
    @GET("personal/wallet/loadByMember")
    Call<BaseBean<WalletInfoBean>> getWalletInfo(@Query("memberId") String memberId);

    /**
     * 个人信息-查看金额信息-账户消费记录
     *
     * @param busdId
     * @param pageSize
     * @param pageIndex
     * @return
     */
    @POST("personal/wallet/transactionList")
    Call<BaseBean<TradingRecordPageBean>> getTradingRecords(@Query("busdId") String busdId, @Query("page") int
            pageIndex, @Query("size") int pageSize);

    /**
     * 个人信息-查看金额信息-智慧币使用记录
     *
     * @param memberId
     * @param pageSize
     * @param pageIndex
     * @return
     */
    @GET("personal/wallet/coinPayRecords")
    Call<BaseBean<UseRecordPageBean>> getYueCoinUseRecords(@Query("memberId") String memberId, @Query("page") int
            pageIndex, @Query("size") int pageSize);

    /**
     * 个人信息-查看金额信息-会员卡使用记录
     *
     * @param memberId
     * @param pageSize
     * @param pageIndex
     * @return
     */
    @GET("personal/wallet/cardPayRecords")
    Call<BaseBean<UseRecordPageBean>> getYueCardUseRecords(@Query("memberId") String memberId, @Query("page") int
            pageIndex, @Query("size") int pageSize);

    /**
     * 个人信息-我的订单
     *
     * @param busdId
     * @param status
     * @return
     */
    @FormUrlEncoded
    @POST("personal/order/searchDetails")
    Call<BaseBean<MyOrderPageBean>> getMyOrderPage(@Field("busdId") String busdId,
                                                       @Field("status") String status,
                                                       @Field("page") int pageIndex,
                                                       @Field("size") int pageSize);

    /**
     * 个人信息-取消未支付订单
     *
     * @param orderId
     * @return
     */
    @GET("personal/order/notPayOrderCancel")
    Call<BaseBean> cancelOrder(@Query("orderId") String orderId);

    /**
     * 个人信息-申请退款
     *
     * @param goodsId
     * @return
     */
    @POST("app/pay/retund")
    Call<BaseBean> refundGoods(@Query("goodsId") String goodsId);

    /**
     * 个人信息-修改会员信息
     *
     * @return
     */
    @POST("personal/info/uploadSave")
    Call<BaseBean<UpLoadResult>> upLoadSave(@Body MultipartBody body);

    /**
     * 个人信息-上传图片
     *
     * @return
     */
    @POST("personal/info/uploadPicture")
    Call<BaseBean<UpLoadResult>> uploadHeadImage(@Body MultipartBody body);

    /**
     * 个人信息-更新会员信息
     *
     * @param json
     * @return
     */
    @POST("personal/info/updateMember")
    Call<BaseBean<UserBean>> updateUserInfo(@Body Map<String, Object> json);

    /**
     * 个人信息-显示个人基本信息
     *
     * @param busdId
     * @param memberId
     * @return
     */
    @POST("personal/info/getMember")
    Call<BaseBean<UserBean>> getUserInfo(@Query("busdId") String busdId, @Query("memberId") String memberId);

    /**
     * 个人信息-显示个人基本信息-查看用户权益
     *
     * @param busId
     * @return
     */
    @POST("personal/info/getMemberLevel")
    Call<BaseBean<UserRightBean>> getUserRights(@Query("busdId") String busId);

    /**
     * 个人信息-显示个人基本信息-查看用户层级
     *
     * @param busId
     * @return
     */
    @POST("personal/info/getMemberLift")
    Call<BaseBean<UserLevelBean>> getUserLevelInfo(@Query("busdId") String busId);

    /**
     * 个人信息-订单详情
     *
     * @param orderNo
     * @return
     */
    @GET("personal/order/getOrder")
    Call<BaseBean<MyOrderInfoBean>> getOrderInfo(@Query("orderNo") String orderNo);

    /**
     * 个人信息-商品详情
     *
     * @param goodsId
     * @return
     */
    @POST("personal/order/goodsDetails")
    Call<BaseBean<MyGoodsInfoBean>> getMyGoodsInfo(@Query("goodsId") String goodsId);

    /**
     * 个人信息-按状态查询商品列表
     *
     * @param busdId
     * @param expired
     * @param pickup
     * @return
     */
    @POST("personal/order/statusGoodsList")
    Call<BaseBean<MyGoodsPageBean>> getMyGoodsPage(@Query("busdId") String busdId,
                                                       @Query("expired") String expired,
                                                       @Query("pickup") String pickup,
                                                       @Query("page") int page, @Query("size") int pageSize);

    /**
     * 热点车友-关注
     *
     * @param busdId
     * @param followId
     * @return
     */
    @POST("personal/friend/funs/focus")
    Call<BaseBean> follow(@Query("busdId") String busdId, @Query("followId") String followId);

    /**
     * 热点车友-取消关注
     *
     * @param busdId
     * @param followId
     * @return
     */
    @POST("personal/friend/unFollow")
    Call<BaseBean> cancelAttention(@Query("busdId") String busdId, @Query("followId") String followId);

    /**
     * 热点车友-粉丝
     *
     * @param busdId
     * @return
     */
    @GET("personal/friend/funs/records")
    Call<BaseBean<CarePageBean>> getAttentionList(@Query("busdId") String busdId, @Query("funs") String funs, @Query
            ("page") int pageIndex, @Query("size") int pageSize);

    /**
     * Fetches one page of system messages with only page and size; unlike most list calls here it
     * sends no busdId. Its detail counterpart getSysMsgDetail is handled differently: it posts a
     * Map body, carries the fixed Authorization header, and is parsed straight into SysMsgBean
     * without the BaseBean wrapper. Success checks written for BaseBean therefore do not apply to
     * that detail call.
     */
    @GET("personal/message/systemMsg")
    Call<BaseBean<SysMsgPageBean>> getSysMsgs(@Query("page") int page, @Query("size") int size);

    /**
     * 系统消息详情
     *
     * @param json
     * @return
     */
    @Headers("Authorization: SGY")
    @POST("message/getMySysMsgDetail")
    Call<SysMsgBean> getSysMsgDetail(@Body Map<String, Object> json);

    /**
     * 用户信息
     *
     * @param friendId
     * @param busdId
     * @return
     */
    @GET("app/friend/info")
    Call<BaseBean<FriendInfoBean>> getFriendInfo(@Query("friendId") String friendId, @Query("busdId") String busdId);

    /**
     * 用户信息
     *
     * @return
     */
    @GET("personal/message/dialogueList")
    Call<BaseBean<UserMsgPageBean>> getUserMsgList();

    /**
     * 用户信息
     *
     * @return
     */
    @GET("personal/message/dialogueMsg")
    Call<BaseBean<ChatRecordPageBean>> getChatRecords(@Query("fromId") String fromId, @Query("page") int page, @Query("size") int size);

    /**
     * 用户信息
     *
     * @return
     */
    @GET("personal/message/reply")
    Call<BaseBean> sendChatMessage(@Query("toId") String toId, @Query("content") String content);

    /**
     * 设置
     *
     * @return
     */
    @GET("personal/secrecy/getMemSet")
    Call<BaseBean<SettingBean>> getUserSetting();

    /**
     * 设置
     *
     * @return
     */
    @POST("personal/secrecy/modifyMemSet")
    Call<BaseBean> updateUserSetting(@Body Map<String, Object> json);

    /**
     * app开屏广告
     *
     * @return
     */
    @GET("personal/info/advertisementList")
    Call<BaseBean<List<AdverData>>> getUserAdverts(@Query("busdId") String busdId);

    /**
     * 获取菜单名称
     *
     * @return
     */
    @GET("personal/info/menuList")
    Call<BaseBean<List<String>>> getUserMenus(@Query("busdId") String busdId);

    /**
     * 兴趣商品分类
     *
     * @return
     */
    @GET("personal/info/categoryList")
    Call<BaseBean<List<WantGoods>>> getWantGoods();

    /**
     * Sends a caller-built MultipartBody as the entire request body. Retrofit passes a RequestBody
     * through without the converter, so the multipart boundary and content type come from the body
     * itself. The result type UpLoadResult is the one upLoadSave and uploadHeadImage also return,
     * but this path sits under mini/file-service rather than personal/info. These are separate
     * endpoints, and a part layout accepted by one is not implied for the others.
     */
    @POST("mini/file-service/file-management/uploadPicture")
    Call<BaseBean<UpLoadResult>> uploadImage(@Body MultipartBody body);

    /**
     * 产品分类
     *
     * @return
     */
    @POST("limitSales/categoryList")
    Call<BaseBean<List<GoodsSort>>> getLimitSalesCategoryList(@Query("busdId") String busdId);

    /**
     * 产品列表
     *
     * @return
     */
    @POST("limitSales/productlist")
    Call<BaseBean<LimitGoodsPageBean>> getLimitGoodsList(@Query("busdId") String busdId,
                                                                @Query("categoryId") String categoryId,
                                                                @Query("orderByType") String orderByType,
                                                                @Query("searchKey") String searchKey,
                                                                @Query("page") int page, @Query("size") int pageSize);

    /**
     * 产品列表详情
     *
     * @return
     */
    @POST("limitSales/productDetail")
    Call<BaseBean<LimitGoodsDetailBean>> getLimitGoodsDetail(@Query("limitSalesId") String limitSalesId);

    /**
     * 产品规格
     *
     * @param optionIds
     * @param spuId
     * @return
     */
    @POST("limitSales/getSkuInfo")
    Call<BaseBean<ProPertyGoodsBean>> getGoodsBySku(@Query("optionIds") String optionIds, @Query("spuId") String spuId);

    /**
     * 产品下单
     *
     * @param limitSalesId
     * @param skuId
     * @return
     */
    @POST("limitSales/order")
    Call<BaseBean> createLimitOrder(@Query("limitSalesId") String limitSalesId, @Query("skuId") String skuId);

    /**
     * @param busdId
     * @param page
     * @param pageSize
     * @return
     */
    @POST("park/parkHistory")
    Call<BaseBean<List<ParkRecord>>> getParkRecords(@Query("busdId") String busdId, @Query("page") int page,
                                                        @Query("size") int pageSize);

    /**
     * @param busdId
     * @param parkFee
     * @return
     */
    @GET("park/memberCoupon")
    Call<BaseBean<List<ItemParketBean>>> getUsableParkTickets(@Query("busdId") String busdId,
                                                                 @Query("parkFee") String parkFee);

    /**
     * 服务类型
     *
     * @param busdId
     * @return
     */
    @POST("districtService/districtServiceList")
    Call<BaseBean<List<CircleMerchantBean>>> getCircleMerchants(@Query("busdId") String busdId);

    /**
     * Lists the member's parking coupons filtered by status, which is passed as a String and
     * dropped from the URL when null; page and size are always sent. This is a separate endpoint
     * from getUsableParkTickets, which filters by busdId and parkFee and returns a plain list of
     * ItemParketBean instead of a page bean. A screen showing both has to handle both shapes.
     */
    @GET("personal/parkCoupon/myParkCoupon")
    Call<BaseBean<UserParketPageBean>> getUserParketPage(@Query("busdId") String busdId, @Query("status") String status,
                                                       @Query("page") int page, @Query("size") int pageSize);

    /**
     * Returns favorite merchants as a bare List of FavoriteShopBean rather than a page bean like
     * getUserParketPage, with page and size always in the URL. Entries are added through
     * collectMerchant under merchant/follow and removed through deleteFavoriteShop under
     * personal/favorite. Both of those are keyed by merchantId but sit on different path families
     * and HTTP verbs.
     */
    @GET("personal/favorite/getFavorite")
    Call<BaseBean<List<FavoriteShopBean>>> getFavoriteShops(@Query("busdId") String busdId, @Query("page") int page,
                                                           @Query("size") int pageSize);

    /**
     * @param type
     * @param prdType
     * @return
     */
    @POST("version/latestVersion")
    Call<BaseBean<VersionBean>> getVersion(@Query("type") String type, @Query("prdType") String prdType);

    /**
     * @param busdId
     * @return
     */
    @POST("version/getOriginalId")
    Call<BaseBean> getShareMiniProgramId(@Query("busdId") String busdId);

    /**
     * @param busdId
     * @param page
     * @param size
     * @return
     */
    @GET("app/friend/announcementList")
    Call<BaseBean<NewsPageBean>> getNotices(@Query("busdId") String busdId, @Query("page") int page,
                                                 @Query("size") int size);

    /**
     * @param id
     * @return
     */
    @GET("app/friend/announcementDetail")
    Call<BaseBean<NewsInfoBean>> getNewsInfo(@Query("announcementId") String id);

    /**
     * @param page
     * @param size
     * @return
     */
    @POST("app/card/history")
    Call<BaseBean<List<HistoryCardBean>>> getHistoryCards(@Query("page") int page, @Query("size") int size);

    /**
     * @param page
     * @param size
     * @return
     */
    @POST("app/card/sendList")
    Call<BaseBean<List<GiveCardBean>>> getGiveCardList(@Query("page") int page, @Query("size") int size);

    /**
     * @param busdId
     * @param plateNumber
     * @return
     */
    @POST("park/unBindCar")
    Call<BaseBean> unbindCar(@Query("busdId") String busdId, @Query("plateNumber") String plateNumber);

    /**
     * @param busdId
     * @return
     */
    @POST("park/bindCar")
    Call<BaseBean> bindCar(@Query("busdId") String busdId, @Query("plateNumber") String plateNumber);

    /**
     * @param busdId
     * @return
     */
    @GET("park/carList")
    Call<BaseBean<List<CarBean>>> getMyCarList(@Query("busdId") String busdId);

    /**
     * @param busdId
     * @return
     */
    @GET("park/orderunpay")
    Call<BaseBean<ParkPayFeeBean>> getParkPayFee(@Query("busdId") String busdId, @Query("plateNumber") String
            plateNumber);

    /**
     * @param busdId
     * @return
     */
    @POST("park/retrieveCarByImg")
    Call<BaseBean> certifyCarByLicense(@Query("busdId") String busdId, @Query("imgUrl") String imgUrl);

    /**
     * @param busdId
     * @return
     */
    @POST("park/retrieveCar")
    Call<BaseBean> certifyCarManually(@Query("busdId") String busdId, @Query("engineNumber") String engineNumber,
                                  @Query("plateNumber") String plateNumber, @Query("vin") String vin);


    /**
     * 获取停车信息
     *
     * @param busdId
     * @return
     */
    @GET("park/getParkingInfo")
    Call<BaseBean> getParkFreeTime(@Query("busdId") String busdId);

    /**
     * 商户收藏
     *
     * @param merchantId
     * @return
     */
    @POST("merchant/follow")
    Call<BaseBean> collectMerchant(@Query("busdId") String busdId, @Query("merchantId") String merchantId);

    /**
     * 删除收藏的商户
     *
     * @param merchantId
     * @return
     */
    @GET("personal/favorite/deleteFavorite")
    Call<BaseBean> deleteFavoriteShop(@Query("merchantId") String merchantId);

    /**
     * 获积分积分分类
     *
     * @param busdId
     * @return
     */
    @POST("app/mall/selectCategoryList")
    Call<BaseBean<List<CreditGoodsTypeBean>>> getCreditGoodsTypes(@Query("busdId") String busdId);

    /**
     * 获取积分商品列表
     *
     * @param busdId
     * @return
     */
    @POST("app/mall/findList")
    Call<BaseBean<List<ItemCreditGoodsBean>>> getCreditGoodsList(@Query("busdId") String busdId,
                                                                 @Query("categoryId") String categoryId,
                                                                 @Query("page") int page, @Query("size") int pageSize);


    /**
     * 获取积分商品规格
     *
     * @param skuId
     * @return
     */
    @POST("app/mall/getSkuDetail")
    Call<BaseBean<CreditsGoodsBean>> getCreditsGoodsDetail(@Query("skuId") String skuId);

    /**
     * 积分下单
     *
     * @param busdId
     * @param skuId
     * @return
     */
    @POST("app/mall/pointsOrder")
    Call<BaseBean<CreditOrderBean>> exchangeCreditsGoods(@Query("busdId") String busdId, @Query("skuId") String skuId);

    /**
     * 积分商城兑换结果
     *
     * @param orderNo
     * @return
     */
    @POST("app/mall/exchangeResults")
    Call<BaseBean<CreditExchangeResultBean>> getExchangeResult(@Query("orderNo") String orderNo);

    /**
     * 积分商城兑换详情
     *
     * @param orderNo
     * @return
     */
    @POST("app/mall/exchangeDetail")
    Call<BaseBean<CreditOrderDetailBean>> creditOrderDetail(@Query("orderNo") String orderNo);

    /**
     * 积分商城兑换记录
     *
     * @param busdId
     * @return
     */
    @POST("app/mall/exchangeGoods")
    Call<BaseBean<List<ExchangeRecordBean>>> getExchangeRecords(@Query("busdId") String busdId,
                                                                   @Query("page") int page,
                                                                   @Query("size") int pageSize);

    /**
     * 会员积分
     *
     * @param busdId
     * @return
     */
    @POST("app/mall/getMemberPoint")
    Call<BaseBean<UserPointBean>> getMemberPoints(@Query("busdId") String busdId);

    /**
     * 修改订单信息会部分信息
     *
     * @param merchantOption
     * @return
     */
    @POST("goHome/order/modifieOrderMessage")
    Call<BaseBean> updateBuyerMessage(@Body Map<String, Object> merchantOption);


    /**
     * 修改订单地址
     *
     * @param merchantOption
     * @return
     */
    @POST("goHome/order/modifieShippingAddress")
    Call<BaseBean> updateOrderAddress(@Body Map<String, Object> merchantOption);

    /**
     * 订单支付结果
     *
     * @param json
     * @return
     */
    @POST("goHome/order/orderPaySuccess")
    Call<BaseBean<PayResultInfoBean>> getOrderPaySuccessData(@Body Map<String, Object> json);

    /**
     * 积分明细接口
     *
     * @param dateMonth
     * @return
     */
    @POST("app/point/findList")
    Call<BaseBean<CreditsDetailBean>> getCreditsDetail(@Query("busdId") String buseId,
                                                          @Query("dateMonth") String dateMonth,
                                                          @Query("page") int page, @Query("size") int pageSize);

    /**
     * 积分兑换金额
     *
     * @param busdId
     * @return
     */
    @POST("app/point/couponMoney")
    Call<BaseBean<ExchangePageBean>> getExchangePage(@Query("busdId") String busdId);

    /**
     * 刷卡，输入金额接口
     *
     * @param balance 输入的金额
     * @return
     */
    @GET("app/pay/getPayOrder")
    Call<BaseBean> createElectricOrder(@Query("money") String balance,
                               @Query("instrumentNo") String instrumentNo);

    /**
     * 刷卡，输入金额接口
     *
     * @return
     */
    @POST("app/pay/coinOrder")
    Call<BaseBean> createRechargeOrder();

    /**
     * 刷卡，输入金额接口
     *
     * @param fee 金额
     * @return
     */
    @POST("app/pay/coinOrderUpdate")
    Call<BaseBean> updateRechargeOrder(@Query("fee") String fee, @Query("orderNo") String orderNo);

    /**
     * 刷卡结果
     *
     * @return
     */
    @POST("app/pay/parsingNew")
    Call<BaseBean<ScanResultBean>> getScanInfo(@Query("encode") String code);

    /**
     * 扫码解析结果
     *
     * @param code
     * @param scheme
     * @return
     */
    @POST("app/pay/parsing")
    Call<BaseBean<ScanResultBean>> getScanInfoByScheme(@Query("encode") String code, @Query("scheme") String scheme);

    /**
     * 扫码支付
     *
     * @param json
     * @return
     */
    @POST("app/pay/scanPay")
    Call<BaseBean> scanCodePay(@Body Map<String, Object> json);

    /**
     * 会员卡支付订单
     *
     * @param json
     * @return
     */
    @POST("app/pay/yueCardOrderPay")
    Call<BaseBean> yueCardPay(@Body Map<String, Object> json);

    /**
     * 支付成功
     *
     * @return
     */
    @POST("app/pay/paySuccess")
    Call<BaseBean<ScanPaySuccedBean>> getPayResult(@Query("orderNo") String orderNo);

    /**
     * 获取商户列表
     *
     * @return
     */
    @POST("app/point/getMerchant")
    Call<BaseBean<List<MerchantBean>>> getMerchants(@Query("busdId") String code, @Query("merchantName") String keyword);

    /**
     * 积分兑换申请
     *
     * @return
     */
    @POST("app/point/saveApply")
    Call<BaseBean> exchangePoints(@Body Map<String, Object> merchantOption);

    /**
     * 积分兑换申请记录
     *
     * @return
     */
    @POST("app/point/applyList")
    Call<BaseBean<List<UpRecordBean>>> getUploadRecords(@Query("busdId") String busdId,
                                                    @Query("page") int page, @Query("size") int pageSize);

    /**
     * 查询会员卡
     *
     * @return
     */
    @POST("app/card/search")
    Call<BaseBean<List<UserCardBean>>> getUserCards(@Query("memberId") String memberId);

    /**
     * 买卡接口
     *
     * @return
     */
    @POST("app/card/modiftOrderItemNum")
    Call<BaseBean<HiCardOrderBean>> updateHiCardOrder(@Query("orderNo") String orderNo, @Query("orderItemId")
            String orderItemId, @Query("num") int num);

    /**
     * Card detail keyed by skuId, the same id createHiCardOrder takes to place an order.
     */
    @POST("app/card/cardDetail")
    Call<BaseBean<HiCardInfoBean>> getHiCardDetail(@Query("skuId") String skuId);

    /**
     * Paged list of cards for a busdId, returned as a bare list of ItemHiCardBean. It belongs to
     * the card methods next to it: getHiCardDetail and createHiCardOrder are keyed by skuId, while
     * updateHiCardOrder and getHiCardOrder are keyed by orderNo. updateHiCardOrder also takes
     * orderItemId and a primitive num, and all three order methods return HiCardOrderBean.
     */
    @POST("app/card/cardList")
    Call<BaseBean<List<ItemHiCardBean>>> getHiCardList(@Query("busdId") String busdId,
                                                         @Query("page") int page, @Query("size") int pageSize);

    /**
     * Creates a card order for skuId within busdId. It returns HiCardOrderBean, the same type
     * updateHiCardOrder and getHiCardOrder return, so one screen can render
     * all three.
     */
    @POST("app/card/cardOrder")
    Call<BaseBean<HiCardOrderBean>> createHiCardOrder(@Query("busdId") String busdId, @Query("skuId") String skuId);

    /**
     * Reloads a card order by orderNo into the same HiCardOrderBean that createHiCardOrder produced
     * when the order was created.
     */
    @POST("app/card/queryCardDetailByOrderNo")
    Call<BaseBean<HiCardOrderBean>> getHiCardOrder(@Query("orderNo") String orderNo);

    /**
     * Posts an orderNo to app/card/orderUseYueCard and parses the reply as ScanResultBean, the
     * type getScanInfo and getScanInfoByScheme return. It is not parsed as a list of UserCardBean
     * like getUserCards, so code reading the result must use the ScanResultBean fields whatever
     * the method name suggests.
     */
    @POST("app/card/orderUseYueCard")
    Call<BaseBean<ScanResultBean>> getUserCardList(@Query("orderNo") String orderNo);

    /**
     * 会员卡适用商户
     *
     * @param cardTemplateId
     * @param merchantName
     * @return
     */
    @POST("app/card/merchantScope")
    Call<BaseBean<List<CardRightBean>>> getCardRights(@Query("cardTemplateId") String cardTemplateId,
                                                             @Query("merchantName") String merchantName,
                                                             @Query("page") int page, @Query("size") int pageSize);

    /**
     * The Java parameter memberId is sent as the followId query parameter, so the server sees only
     * the wire name. follow and cancelAttention also send followId. The result is FansPageBean, a
     * different page type from the CarePageBean that getAttentionList returns for the personal
     * friend path. page and size are primitives and always present, while a null busdId or id is
     * omitted.
     */
    @GET("app/friend/yueFenList")
    Call<BaseBean<FansPageBean>> getFansList(@Query("busdId") String busdId, @Query("followId") String memberId,
                                               @Query("page") int page, @Query("size") int pageSize);

    /**
     * Every argument, the password included, goes into the query string of a POST that has no
     * body. Retrofit percent-encodes each value, so a password such as a&b is sent as a%26b and is
     * not split into two parameters. It returns the same BaseBean of UserBean as the other login
     * methods.
     */
    @POST("app/auth/loginByPwd")
    Call<BaseBean<UserBean>> passwordLogin(@Query("busdId") String busdId, @Query("mobile") String
            mobile, @Query("source") String source,
                                               @Query("password") String password);

    /**
     * Logs in by WeChat identity on its own path, with no mobile number or verification code. Any
     * of headImg, nickName, wxOpenId or wxUnionId passed as null is left out of the query.
     * wxBindLogin sends the same four WeChat values together with mobile and vcode on the mobile
     * login path, and both return UserBean.
     */
    @POST("app/auth/loginByWeixin")
    Call<BaseBean<UserBean>> wechatLogin(@Query("busdId") String busdId, @Query("source") String source,
                                              @Query("wxOpenId") String wxOpenId, @Query
                                                      ("headImg") String headImg,
                                              @Query("nickName") String nickName, @Query
                                                              ("wxUnionId") String wxUnionId);

    /**
     * Same path as codeLogin, with four extra WeChat fields added. Retrofit leaves out
     * query parameters whose value is null. When headImg, nickName, wxOpenId and wxUnionId are all
     * null, the request is identical to codeLogin. Both methods must stay on the same
     * path for that to hold.
     */
    @POST("app/auth/loginByMobile")
    Call<BaseBean<UserBean>> wxBindLogin(@Query("busdId") String busdId, @Query("mobile") String
            mobile, @Query("source") String source,
                                                  @Query("vcode") String vcode, @Query("headImg") String headImg, @Query("nickName") String nickName,
                                                  @Query("wxOpenId") String wxOpenId, @Query("wxUnionId") String wxUnionId);

    /**
     * Plain mobile plus verification-code login. It shares its path with
     * wxBindLogin, which sends the same four parameters plus the WeChat profile
     * fields.
     */
    @POST("app/auth/loginByMobile")
    Call<BaseBean<UserBean>> codeLogin(@Query("busdId") String busdId, @Query("mobile") String
            mobile, @Query("source") String source,
                                                  @Query("vcode") String vcode);

    /**
     * The argument named memberId is sent as the mobile query parameter, so callers pass the phone
     * number. The caller's header map is added to this one request only. The same pattern is used
     * by sendVerifyCode.
     */
    @POST("app/auth/vcode")
    Call<BaseBean> sendCode(@HeaderMap Map<String, String> headers,
                                    @Query("mobile") String memberId);

    /**
     * 忘记登录密码
     *
     * @param json
     * @return
     */
    @POST("personal/coupon/forgetLoginPassword")
    Call<BaseBean<UserBean>> resetLoginPassword(@Body Map<String, Object> json);

    /**
     * 修改登录密码
     *
     * @param newPassword
     * @param oldPassword
     * @return
     */
    @POST("personal/coupon/modifyLoginPassword")
    Call<BaseBean<UserBean>> updateLoginPassword(@Query("newPassword") String newPassword,
                                                 @Query("oldPassword") String oldPassword);

    /**
     * 忘记支付密码
     *
     * @param json
     * @return
     */
    @POST("personal/coupon/forgetpayPassword")
    Call<BaseBean> resetPayPassword(@Body Map<String, Object> json);

    /**
     * 修改支付密码
     *
     * @param newPassword
     * @param oldPassword
     * @return
     */
    @POST("personal/coupon/modifypayPassword")
    Call<BaseBean> updatePayPassword(@Query("newPassword") String newPassword,
                                     @Query("oldPassword") String oldPassword);

    /**
     * 支付密码验证码
     *
     * @param headers
     * @param mobile
     * @return
     */
    @POST("personal/coupon/vcode")
    Call<BaseBean> sendVerifyCode(@HeaderMap Map<String, String> headers,
                                      @Query("mobile") String mobile);

    /**
     * Adds a SKU through the app/cart endpoints, with quantity passed as a String such as "2",
     * while getUpdateCartData in the same family takes an int. A second cart family lives under
     * goHome/cart: addCart and updateCartQuantity post Map bodies there, and getCartInfo,
     * getCartList and clearFailureProducts read it by busdId. The two families use different paths
     * and argument styles.
     */
    @POST("app/cart/addCart")
    Call<BaseBean> addShoppingCar(@Query("busdId") String busdId, @Query("quantity") String quantity,
                                  @Query("skuId") String skuId);

    /**
     * The Java parameter busdId is sent as cartId, so the value must be a cart id, the same id
     * deleteCartGoods takes. quantity is a primitive int and is always sent, so zero is
     * transmitted as "0" rather than omitted.
     */
    @POST("app/cart/updateCart")
    Call<BaseBean> getUpdateCartData(@Query("cartId") String busdId, @Query("quantity") int quantity);

    /**
     * The Java parameter busdId is sent as spuId, so callers pass an spuId, not a busdId. The
     * detail comes back as HotGoodsInfoBean. The list counterpart getHotGoodsList posts a Map body
     * instead and returns HotGoodsPageBean.
     */
    @POST("goHome/spu/query/searchCommodityInfo")
    Call<BaseBean<HotGoodsInfoBean>> getHotGoodsInfo(@Query("spuId") String busdId);

    /**
     * GET with busdId that returns a bare list of HotGoodsTypeBean. Every other goHome/spu/query
     * method in this interface is a POST, so changing this verb to match them would change the
     * request the server receives.
     */
    @GET("goHome/spu/query/btypeInfo")
    Call<BaseBean<List<HotGoodsTypeBean>>> getHotGoodsTypes(@Query("busdId") String busdId);

    /**
     * @param cartId
     * @return
     */
    @POST("app/cart/deleteCart")
    Call<BaseBean> deleteCartGoods(@Query("cartId") String cartId);

    /**
     * @param memberId
     * @return
     */
    @FormUrlEncoded
    @POST("app/cart/deleteCarts")
    Call<BaseBean> deleteCartGoodsBatch(@FieldMap Map<String, Object> memberId);

    /**
     * 购物车下单
     *
     * @param fields
     * @return
     */
    @FormUrlEncoded
    @POST("app/cart/cartOrder")
    Call<BaseBean> getCartOrderData(@FieldMap Map<String, Object> fields);

    /**
     * @param spuId
     * @return
     */
    @POST("goHome/spu/query/searchHostInfo")
    Call<BaseBean<HotGoodsPageBean>> getHotGoodsList(@Body Map<String, Object> spuId);

    /**
     * @param merchantId
     * @return
     */
    @POST("goHome/spu/query/searchMerchantInfo")
    Call<BaseBean<HotMerchant>> getMerchantInfo(@Query("merchantId") String merchantId);

    /**
     * @param json
     * @return
     */
    @POST("goHome/spu/query/searchGoodBusiness")
    Call<BaseBean<HotMerchantPageBean>> getHotMerchantList(@Body Map<String, Object> json);

    /**
     * @param merchantId
     * @return
     */
    @POST("goHome/spu/query/searchMerchantCommodity")
    Call<BaseBean<HotMerchantGoodsPageBean>> getMerchantGoods(@Query("merchantId") String
                                                                                    merchantId, @Query("page") int
                                                                                    pageIndex, @Query("size") int
                                                                                    pageSize);

    /**
     * @param busdId
     * @return
     */
    @POST("goHome/cart/productQuantity")
    Call<BaseBean<CartInfoBean>> getCartInfo(@Query("busdId") String busdId);

    /**
     * @param busdId
     * @return
     */
    @POST("goHome/cart/list")
    Call<BaseBean<ExamInfoBean>> getCartList(@Query("busdId") String busdId);

    /**
     * @param busdId
     * @return
     */
    @POST("goHome/cart/emptyFailureProduct")
    Call<BaseBean> clearFailureProducts(@Query("busdId") String busdId);

    /**
     * @param userId
     * @return
     */
    @POST("address/list")
    Call<BaseBean<List<AddressInfoBean>>> getAddressList(@Body Map<String, Object> userId);

    /**
     * @param id
     * @return
     */
    @POST("address/setDefaultAddress")
    Call<BaseBean> setDefaultAddress(@Query("id") String id);

    /**
     * @param id
     * @return
     */
    @POST("address/deleteAddress")
    Call<BaseBean> deleteAddress(@Query("id") String id);

    /**
     * @param nameList
     * @return
     */
    @GET("goHome/delivery/list")
    Call<BaseBean<TakeOutOrderPageBean>> getTakeOutOrders(@Query("busdId") String nameList, @Query("status") int status,
                                                      @Query("page") int pageIndex, @Query("size") int pageSize);

    /**
     * @param nameList
     * @return
     */
    @GET("goHome/delivery/toBePaidlist")
    Call<BaseBean<TakeOutOrderNoPayBean>> getTakeOutNoPayOrders(@Query("busdId") String nameList, @Query("status") int
            status, @Query("page") int pageIndex, @Query("size") int pageSize);

    /**
     * @param id
     * @return
     */
    @GET("address/getAddressById")
    Call<BaseBean<AddressInfoDetailBean>> getAddressDetail(@Query("id") String id);

    /**
     * @param orderNo
     * @return
     */
    @GET("goHome/delivery/details")
    Call<BaseBean<TakeOutOrderInfoBean>> getTakeOutOrderDetail(@Query("orderNo") String orderNo);

    /**
     * @param orderNo
     * @return
     */
    @GET("goHome/delivery/toBePaiDetails")
    Call<BaseBean<TakeOutNoPayOrderInfoBean>> getTakeOutNoPayOrderInfo(@Query("orderNo") String orderNo);


    /**
     * @param orderNo
     * @return
     */
    @GET("goHome/delivery/confirmReceipt")
    Call<BaseBean> confirmTakeOutOrderReceive(@Query("orderNo") String orderNo);


    /**
     * Requests a refund for a delivery order with a GET keyed by orderNo, the same verb and key as
     * confirmTakeOutOrderReceive. Refunds for other order kinds use other shapes: refundGoods
     * posts a goodsId to app/pay, and refundExpiredGroupOrder posts an orderNo to the personal
     * groupon path.
     */
    @GET("goHome/delivery/refund")
    Call<BaseBean> applyTakeOutOrderRefund(@Query("orderNo") String orderNo);


    /**
     * Posts a caller-built Map to goHome/cart/skuEdit. The converter serializes it as is, so the
     * key names and value types in the map are the whole contract, and nothing here checks them.
     * This is the goHome cart counterpart to getUpdateCartData, which sends cartId and an int
     * quantity as query parameters instead.
     */
    @POST("goHome/cart/skuEdit")
    Call<BaseBean> updateCartQuantity(@Body Map<String, Object> jsonObject);


    /**
     * 结算订单
     *
     * @return
     */
    @POST("goHome/order/orderDetail")
    Call<BaseBean<GetHomePreOrderInfo>> getPreOrderDetail(@Body Map<String, Object> jsonObject);


    /**
     * 提交订单
     *
     * @return
     */
    @POST("goHome/order/orderPlace")
    Call<BaseBean> createOrder(@Body Map<String, Object> jsonObject);


    /**
     * 购物车提交单
     *
     * @return
     */
    @POST("goHome/order/orderPlaceCart")
    Call<BaseBean> createCartOrder(@Body Map<String, Object> jsonObject);


    /**
     * Creates a delivery address from a Map body whose keys the caller chooses; the converter
     * turns it into the request body unchanged. setDefaultAddress, deleteAddress and
     * getAddressDetail take a single id query parameter. Creation and update carry the whole
     * address in the body instead.
     */
    @POST("address/addAddress")
    Call<BaseBean> addAddress(@Body Map<String, Object> jsonObject);


    /**
     * Uses the same Map body style as addAddress, on its own path. Reads use different types:
     * getAddressList also posts a Map body and returns a list of AddressInfoBean, while
     * getAddressDetail returns AddressInfoDetailBean for one id, so code that edits an address
     * works with a different bean than the list shows.
     */
    @POST("address/updateAddress")
    Call<BaseBean> updateAddress(@Body Map<String, Object> jsonObject);


    /**
     * @param doorno
     * @return
     */
    @GET("life/fee/searchDoornoMessage")
    Call<BaseBean<ItemAccountBean>> queryDoorAccount(@Query("doorno") String doorno);

    /**
     * @param newDoorno
     * @return
     */
    @GET("life/fee/feePayMenu")
    Call<BaseBean<List<LiveFeeMenuBean>>> getLiveFeeMenu(@Query("newDoorno") String newDoorno);

    /**
     * @param newDoorno
     * @return
     */
    @GET("life/fee/getElectricDetail")
    Call<BaseBean<ElectricInfoBean>> getElectricInfo(@Query("newDoorno") String newDoorno);

    /**
     * @param newDoorno
     * @return
     */
    @GET("life/fee/getPropertyDetail")
    Call<BaseBean<PropertyInfoBean>> getPropertyInfo(@Query("newDoorno") String newDoorno);


    /**
     * Takes no arguments, so the request carries no busdId or member id in its query. The result
     * is a list of ItemAccountBean, the same type queryDoorAccount returns for a single
     * door number.
     */
    @POST("life/fee/searchUserDoorno")
    Call<BaseBean<List<ItemAccountBean>>> getBindAccounts();

    /**
     * Removes a linked household account by posting a Map body. The reads pass the door number as
     * a query parameter instead: doorno for queryDoorAccount, and newDoorno for getLiveFeeMenu,
     * getElectricInfo, getPropertyInfo and getPayFeeRecords.
     */
    @POST("life/fee/deleteDoorno")
    Call<BaseBean> unbindDoor(@Body Map<String, Object> json);

    /**
     * Links an account from a Map body and returns ItemAccountBean, the type queryDoorAccount
     * returns and getBindAccounts lists. The reply therefore has the same shape as one entry of
     * the bound account list.
     */
    @POST("life/fee/updateDoornoRef")
    Call<BaseBean<ItemAccountBean>> bindDoor(@Body Map<String, Object> json);

    /**
     * Paged list of group-buy entries for a busdId, parsed into GroupPageBean. Its page and size
     * are primitive ints, unlike the boxed Integers of getActivityPage, so both are always written
     * into the URL, even as 0.
     */
    @POST("app/groupon/list")
    Call<BaseBean<GroupPageBean>> getGroupPage(@Query("busdId") String busdId, @Query("page") int pageIndex,
                                                         @Query("size") int pageSize);

    /**
     * Detail of one entry keyed by grouponInfoId. That key is shared by launchGroupon,
     * buyWithoutGroupon and getGrouponPoster, whereas joinGroupon takes a differently named
     * grouponId, so the two ids must not be swapped.
     */
    @POST("app/groupon/detail")
    Call<BaseBean<GroupDetailBean>> getGrouponDetail(@Query("grouponInfoId") String grouponInfoId);

    /**
     * Lists groups for a SKU within a busdId as OtherGroupPageBean. It is keyed by skuId rather
     * than grouponInfoId, so the caller needs the SKU, not the id used by getGrouponDetail. page
     * and size are always sent.
     */
    @POST("app/groupon/getGrouponList")
    Call<BaseBean<OtherGroupPageBean>> getOtherGroupList(@Query("busdId") String busdId, @Query("skuId") String
            skuId, @Query("page") int pageIndex,
                                                          @Query("size") int pageSize);


    /**
     * Joins by grouponId and returns GroupPrePayBean, the type launchGroupon and buyWithoutGroupon
     * also return. All three purchase paths end in one shape that the following payment step can
     * read.
     */
    @POST("app/groupon/joinGroupon")
    Call<BaseBean<GroupPrePayBean>> joinGroupon(@Query("grouponId") String grouponId);


    /**
     * Opens a new group, keyed by grouponInfoId rather than the grouponId that joinGroupon takes,
     * and returns GroupPrePayBean like the other two purchase paths.
     */
    @POST("app/groupon/openGroupon")
    Call<BaseBean<GroupPrePayBean>> launchGroupon(@Query("grouponInfoId") String grouponInfoId);


    /**
     * Buys alone without a group, keyed by grouponInfoId like launchGroupon. The reply is again
     * GroupPrePayBean.
     */
    @POST("app/groupon/buySingle")
    Call<BaseBean<GroupPrePayBean>> buyWithoutGroupon(@Query("grouponInfoId") String grouponInfoId);


    /**
     * Returns the raw ResponseBody instead of a BaseBean, so no converter runs and the caller gets
     * the bytes exactly as the server sent them. An OkHttp ResponseBody holds its connection until
     * it is read fully or closed, so the caller must close it once it has been consumed.
     */
    @POST("app/groupon/getPoster")
    Call<ResponseBody> getGrouponPoster(@Query("grouponInfoId") String grouponInfoId);

    /**
     * Reads a group-buy payment order by orderNo. refundExpiredGroupOrder below posts the same
     * orderNo, but under the app/personal/groupon path.
     */
    @POST("app/groupon/getPayOrderDetail")
    Call<BaseBean<GroupPayOrderBean>> getGroupPayOrder(@Query("orderNo") String orderNo);

    /**
     * Posts a refund for a group-buy order by orderNo, under the same personal groupon path as
     * getMyGroupList. It returns a plain BaseBean, so the outcome is whatever that wrapper
     * carries, with no typed payload.
     */
    @POST("app/personal/groupon/refund")
    Call<BaseBean> refundExpiredGroupOrder(@Query("orderNo") String orderNo);

    /**
     * 我的拼团列表
     *
     * @param busdId
     * @return
     */
    @POST("app/personal/groupon/myGrouponList")
    Call<BaseBean<MyGroupPageBean>> getMyGroupList(@Query("busdId") String busdId, @Query("page") int page,
                                                     @Query("size") int pageSize);

    /**
     * page and size are boxed Integers here, unlike the int parameters elsewhere. Passing null
     * leaves them out of the URL entirely instead of sending a number. getHomeInfo uses the same
     * pattern.
     */
    @POST("app/home/featuredItems")
    Call<BaseBean<ActivityPageBean>> getActivityPage(@Query("busdId") String busdId, @Query("page") Integer page,
                                                          @Query("size") Integer size);


    /**
     * 刷卡，输入金额接口
     *
     * @param json
     * @return
     */
    @POST("app/pay/getFeePayOrder")
    Call<BaseBean> createPropertyOrder(@Body Map<String, Object> json);

    /**
     * @param busdId
     * @return
     */
    @POST("life/fee/recordList")
    Call<BaseBean<UseElectricityPageBean>>
    queryElectricityRecords(@Body Map<String, Object> busdId, @Query("page") int page, @Query("size") int size);


    /**
     * Paged payment history for one door number, sent as newDoorno like the fee menu and detail
     * reads. It differs from queryElectricityRecords, which is a POST that combines a Map body
     * with page and size query parameters.
     */
    @GET("life/fee/feePayRecord")
    Call<BaseBean<PayFeePageBean>> getPayFeeRecords(@Query("newDoorno") String newDoorno, @Query("page") int page,
                                                   @Query("size") int size);

    /**
     * @param json
     * @return
     */
    @POST("life/fee/getPropertyFee")
    Call<BaseBean<PropertyAmountBean>> getPropertyAmount(@Body Map<String, Object> json);


    /**
     * @param busdId
     * @return
     */
    @POST("seckill/dayList")
    Call<BaseBean<List<SeckillDateTimeBean>>> getSeckillDateList(@Query("busdId") String busdId);

    /**
     * 秒杀详情
     *
     * @param seckillId
     * @return
     */
    @POST("seckill/detail")
    Call<BaseBean<SeckillGoodsBean>> getSeckillGoodsDetail(@Query("seckillId") String seckillId);

    /**
     * 秒杀下单
     *
     * @param seckillId
     * @return
     */
    @POST("seckill/order")
    Call<BaseBean> createSeckillOrder(@Query("seckillId") String seckillId);


    /**
     * @param busdId
     * @return
     */
    @POST("seckill/seckillList")
    Call<BaseBean<SeckillGoodsPageBean>> getSeckillGoodsPage(@Query("busdId") String busdId, @Query("day") String
            date, @Query("hour") String time,
                                                        @Query("page") int page, @Query("size") int size);

    /**
     * 套餐列表
     *
     * @param busdId
     * @return
     */
    @GET("package/packagelist")
    Call<BaseBean<SetsGoodsPageBean>> getSetsGoodsPage(@Query("busdId") String busdId, @Query("page") int page,
                                                           @Query("size") int size);

    /**
     * 套餐详情
     *
     * @param packageId
     * @return
     */
    @GET("package/packageDetail")
    Call<BaseBean<SetsDetailBean>> getSetsDetail(@Query("packageId") String packageId);

    /**
     * 套餐下单
     *
     * @param packageId
     * @return
     */
    @POST("package/order")
    Call<BaseBean> createSetsOrder(@Query("packageId") String packageId);

    /**
     * @param spuId
     * @return
     */
    @POST("help/merchantList")
    Call<BaseBean<List<ItemShopBean>>> getCanUseShops(@Query("spuId") String spuId, @Query("page") int
            page, @Query("size") int size);

    /**
     * Paged recommended goods for a busdId, posted to a path under app/pay rather than the product
     * or home paths. It is returned as a bare list of RecommendGoodsBean, and page and size are
     * always sent.
     */
    @POST("app/pay/ecommendSpuList")
    Call<BaseBean<List<RecommendGoodsBean>>> getRecommendGoods(@Query("busdId") String busdId, @Query
            ("page") int page,
                                                                     @Query("size") int size);

    /**
     * Latitude and longitude are primitive doubles, so both are always sent, and Retrofit turns
     * each into text with Double.toString. Ordinary coordinates come out as written: 31.23 becomes
     * "31.23". A magnitude below 0.001 switches to scientific notation, so 0.0005 is sent as
     * "5.0E-4", and zero is sent as "0.0".
     */
    @POST("app/home/getDistrictList")
    Call<BaseBean<List<BusinessCircle>>> getBusinessCircles(@Query("latitude") double latitude, @Query
            ("longitude") double longitude);

    /**
     * @param info
     * @param menberId
     */
    @GET("personal/info/saveInterest")
    Call<BaseBean> submitWantGoods(@Query("interest") String info, @Query("memberId") String menberId);


    /**
     * 助力列表
     *
     * @param busdId
     * @return
     */
    @POST("help/helpList")
    Call<BaseBean<HelpListPageBean>> getHelpList(@Query("busdId") String busdId, @Query("page") int page,
                                                         @Query("size") int pageSize);

    /**
     * 助力商品详情
     *
     * @param helpId
     * @return
     */
    @POST("help/detail")
    Call<BaseBean<HelpGoodsBean>> getHelpGoodsDetail(@Query("helpId") String helpId);

    /**
     * 助力排行榜
     *
     * @param helpId
     * @return
     */
    @POST("help/topList")
    Call<BaseBean<List<CuttingTopBean>>> getCuttingTop(@Query("helpId") String helpId);

    /**
     * 发起助力
     *
     * @param helpId
     * @return
     */
    @POST("app/personal/help/createHelp")
    Call<BaseBean> startHelp(@Query("helpId") String helpId);

    /**
     * 助力信息
     *
     * @param id
     * @return
     */
    @POST("help/getDetail")
    Call<BaseBean<HelpInfo>> getHelpInfo(@Query("id") String id);

    /**
     * 助力海报
     *
     * @param helpMemberRefId
     * @return
     */
    @POST("help/posters")
    Call<BaseBean> createCuttingPoster(@Query("helpMemberRefId") String helpMemberRefId);

    /**
     * 助力用户列表
     *
     * @param helpMemberRefId
     * @return
     */
    @POST("help/helpUserList")
    Call<BaseBean<List<OtherCutBean>>> getCutList(@Query("helpMemberRefId") String helpMemberRefId);

    /**
     * 助力免费商品列表
     *
     * @param busdId
     * @param helpMemberRefId
     * @return
     */
    @POST("help/getDetailFeeList")
    Call<BaseBean<List<HelpFreeGoods>>> getHelpFreeGoods(@Query("busdId") String busdId,
                                                             @Query("helpMemberRefId") String helpMemberRefId,
                                                             @Query("page") int page, @Query("size") int pageSize);

    /**
     * 我的助力列表
     *
     * @param busdId
     * @return
     */
    @POST("app/personal/help/myHelpList")
    Call<BaseBean<MyHelpPageBean>> getMyHelpPage(@Query("busdId") String busdId, @Query("page") int page,
                                              @Query("size") int pageSize);

    /**
     * 我的助力订单
     *
     * @param helpMemberRefId
     * @return
     */
    @POST("app/personal/help/myHelpOrder")
    Call<BaseBean<HelpOrder>> createHelpOrder(@Query("busdId") String busdId, @Query("helpId") String helpId,
                                          @Query("helpMemberRefId") String helpMemberRefId);

    /**
     * @param recordId
     * @param couponId
     * @return
     */
    @POST("park/orderpaid")
    Call<BaseBean> createParkPayOrder(@Query("recordId") String recordId, @Query("couponId") String couponId);

    /**
     * @param recordId
     * @param platform
     * @return
     */
    @POST("personal/parkCoupon/scanParkCoupon")
    Call<BaseBean> scanReceiveCoupon(@Query("merchantQrcodeId") String recordId, @Query("platform") int
            platform);


    /**
     * @param busdId
     * @param page
     * @param pageSize
     * @param memberId
     * @return
     */
    @GET("app/friend/weblog/records")
    Call<BaseBean<SignPageBean>> getSignInPage(@Query("busdId") String busdId, @Query
            ("page") int page, @Query("size") int pageSize, @Query("memberId") String memberId);

    /**
     * @param weblogId
     * @return
     */
    @GET("app/friend/weblog/recordinfo")
    Call<BaseBean<SignDetailBean>> getSignDetail(@Query("weblogId") String weblogId);

    /**
     * @param json
     * @return
     */
    @POST("app/friend/createWebLog")
    Call<BaseBean> signIn(@Body Map<String, Object> json);


    /***
     * 删除签到日志
     * @param weblogId
     * @return
     */
    @GET("app/friend/deleteWebLog")
    Call<BaseBean> deleteSignIn(@Query("weblogId") String weblogId);

    /**
     * @param busdId
     * @return
     */
    @POST("mini/sign/createSign")
    Call<BaseBean> userSignIn(@Query("busdId") String busdId);

    /**
     * The Java parameter day is sent as busdId, so callers pass a busdId here, the same value
     * userSignIn posts to record a sign-in. Both live under mini/sign, while signIn posts a Map
     * body to app/friend/createWebLog and deleteSignIn removes such an entry by weblogId.
     */
    @POST("mini/sign/getSignInfo")
    Call<BaseBean<UserSignInfoBean>> getUserSignInfo(@Query("busdId") String day);

    /**
     * @param busdId
     * @param status
     * @return
     */
    @FormUrlEncoded
    @POST("personal/order/searchDetails")
    Call<BaseBean<GoShopOrderBean>> getToShopOrders(@Field("busdId") String busdId, @Field("status") String status,
                                                     @Field("page") int page, @Field("size") int pageSize);

    /**
     * @param busdId
     * @return
     */
    @POST("app/cart/findCartList")
    Call<BaseBean<List<ItemShopCarGoods>>> getShoppingCarList(@Query("busdId") String busdId, @Query("page") int page,
                                                       @Query("size") int pageSize);


    /**
     * @param cardId
     * @return
     */
    @POST("app/card/detail")
    Call<BaseBean<UserCardDetailBean>> getUserCardDetail(@Query("cardId") String cardId);

    /**
     * @param json
     * @return
     */
    @POST("goHome/cart/add")
    Call<BaseBean> addCart(@Body Map<String, Object> json);

    /**
     * @param orderNo
     * @return
     */
    @POST("app/pay/wxpayorder")
    Call<BaseBean<PrePayBean>> getWxPrePayInfo(@Query("orderNo") String orderNo);

    /**
     * @param orderNo
     * @return
     */
    @POST("app/pay/alipay")
    Call<BaseBean<PrePayBean>> getAliPrePayInfo(@Query("orderNo") String orderNo);


    /**
     * @param selectCards
     * @return
     */
    @POST("app/card/share")
    Call<BaseBean> getGiveCardShareInfo(@Query("selectCards") String selectCards);


    /**
     * @param selectCards
     * @return
     */
    @POST("app/card/generateExtractCode")
    Call<BaseBean<CardGetCodeBean>> getGiveCardExtractCodes(@Query("selectCards") String selectCards);


    /**
     * @param selectCards
     * @return
     */
    @POST("app/card/extract")
    Call<BaseBean> extractCard(@Query("code") String selectCards);

}
