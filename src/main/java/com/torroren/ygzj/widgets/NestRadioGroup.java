package com.torroren.ygzj.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout that keeps at most one CompoundButton checked, including buttons nested
 * inside child layouts. checkedId is -1 while nothing is checked.
 */
public class NestRadioGroup extends LinearLayout {

    private CheckedChangeCallback checkedCallback;
    private int checkedId = -1;
    private boolean suppressCallback = false;
    private CompoundButton.OnCheckedChangeListener childCheckedListener;
    private HierarchyListener hierarchyListener;


    public NestRadioGroup(Context context) {
        super(context);
        init();
    }

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        checkedId = -1;
        setOrientation(LinearLayout.VERTICAL);
        childCheckedListener = new CheckedChangeListener();
        hierarchyListener = new HierarchyListener();
        // Registered on super so the group's own listener always stays installed. The public
        // setter below only stores a delegate.
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // Replaces only the delegate. Child buttons are still hooked first, and then the delegate
        // is told.
        hierarchyListener.delegate = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // checkedId can already be set here when an inflated child was added checked. Its checked
        // state is re-applied silently, then reported again through setCheckedId.
        if (checkedId != -1) {
            // suppressCallback stops CheckedChangeListener from reacting to changes made by this
            // class itself.
            suppressCallback = true;
            setButtonChecked(checkedId, true);
            suppressCallback = false;
            setCheckedId(checkedId);
        }
    }

    /**
     * Returns the view itself if it is a CompoundButton, otherwise the first
     * CompoundButton found depth-first among its descendants, or null.
     */
    private static CompoundButton findCompoundButton(View v) {
        if (v instanceof CompoundButton) {
            return (CompoundButton) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                CompoundButton result = findCompoundButton(child);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // if the checked radio button is new, it becomes the checked one of the group
        CompoundButton cb = findCompoundButton(child);
        // A child added already checked takes over. The previous button is unchecked silently,
        // then the new id is recorded and reported. A button added without an id is given one here
        // first, as onChildViewAdded would, so the recorded id is the one the button keeps.
        if (cb != null && cb.isChecked()) {
            if (cb.getId() == NO_ID && Build.VERSION.SDK_INT >= 17) {
                cb.setId(View.generateViewId());
            }
            suppressCallback = true;
            if (checkedId != -1) {
                setButtonChecked(checkedId, false);
            }
            suppressCallback = false;
            setCheckedId(cb.getId());
        }
        // Must come after the bookkeeping above. super.addView triggers onChildViewAdded, which
        // installs the checked listener.
        super.addView(child, index, params);
    }

    /**
     * Every change of the recorded id goes through here, so the callback sees it. The callback
     * fires even when the id is unchanged.
     */
    private void setCheckedId(int newId) {
        checkedId = newId;
        if (checkedCallback != null) {
            checkedCallback.onCheckedChanged(this, checkedId);
        }
    }

    private void setButtonChecked(int buttonId, boolean checked) {
        // findViewById searches the whole subtree, so nested buttons are found. Nothing happens if
        // the id is missing or is not a CompoundButton.
        View v = findViewById(buttonId);
        if (v != null && v instanceof CompoundButton) {
            ((CompoundButton) v).setChecked(checked);
        }
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(CheckedChangeCallback callback) {
        this.checkedCallback = callback;
    }

    @Override
    public NestLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new NestLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Children must carry NestLayoutParams; any other params class is reported as invalid.
        return p instanceof NestLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new NestLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 选中项变化时回调选中的ID
     */
    public interface CheckedChangeCallback {
        void onCheckedChanged(NestRadioGroup radioGroup, int checkedId);
    }

    /**
     * <p>This set of layout parameters defaults the width and the height of
     * the children to {@link #WRAP_CONTENT} when they are not specified in the
     * XML file. Otherwise, this class uses the value read from the XML file.</p>
     */
    public static class NestLayoutParams extends LayoutParams {

        public NestLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public NestLayoutParams(int w, int h) {
            super(w, h);
        }

        @Override
        protected void setBaseAttributes(TypedArray a,
                                         int widthAttr, int heightAttr) {

            if (a.hasValue(widthAttr)) {
                this.width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                this.width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }
    }

    /**
     * <p>Hooks the checked-change listener onto CompoundButtons added to or
     * removed from this group, then forwards the event to the user-provided
     * listener.</p>
     */
    private class HierarchyListener implements OnHierarchyChangeListener {
        /**
         * Listener passed to setOnHierarchyChangeListener; may be null.
         */
        private OnHierarchyChangeListener delegate;

        @Override
        public void onChildViewAdded(View parent, View child) {
            // Only direct children are hooked, and only the first CompoundButton found inside each
            // child.
            if (parent == NestRadioGroup.this) {
                CompoundButton cb = findCompoundButton(child);
                if (cb != null) {
                    // View.generateViewId exists from API 17. Below that, a button without an id
                    // keeps NO_ID (-1), the same value as "nothing checked".
                    if (cb.getId() == NO_ID && Build.VERSION.SDK_INT >= 17) {
                        cb.setId(View.generateViewId());
                    }
                    // Replaces any checked listener the app set on the button itself.
                    cb.setOnCheckedChangeListener(childCheckedListener);
                }
            }
            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            if (parent == NestRadioGroup.this) {
                CompoundButton cb = findCompoundButton(child);
                if (cb != null) {
                    cb.setOnCheckedChangeListener(null);
                }
            }
            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }

    /**
     * <p>Called by a CompoundButton child when its checked state changes.</p>
     */
    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Set while this class toggles buttons itself, so the unchecks it causes do not
            // recurse.
            if (suppressCallback) {
                return;
            }
            // An uncheck clears the record if it was the checked button. A check unchecks the
            // previous button and records this button's id.
            if (!isChecked) {
                if (buttonView.getId() == checkedId) {
                    setCheckedId(-1);
                }
                return;
            }
            suppressCallback = true;
            if (checkedId != -1) {
                setButtonChecked(checkedId, false);
            }
            suppressCallback = false;
            int id = buttonView.getId();
            setCheckedId(id);
        }
    }
}
