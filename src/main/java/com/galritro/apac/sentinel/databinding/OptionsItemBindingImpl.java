/*
 * Implements the options row binding. The constructor maps the inflated tree into a four-slot
 * array and requests a full first bind. Each setter stores a value, sets its bit in mDirtyFlags
 * under the instance lock, and requests a rebind. executeBindings then applies only the changes
 * those bits mark. Bit 0x1 marks the handler, 0x2 marks the item, and 0x4 means everything.
 */
package com.galritro.apac.sentinel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galritro.apac.sentinel.R;

public class OptionsItemBindingImpl extends OptionsItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only subOptionsContainer is found by id, into slot 3; slots 0 to 2 are the root, icon
        // and title, which carry bound expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.subOptionsContainer, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public OptionsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the bindings array length, matching the slots 0 to 3 read by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OptionsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields are registered, so onFieldChange always reports no change.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TableLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.iconView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Sets the everything bit so the first bind fills all views, even before any variable is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x4 passes both the 0x6 and the 0x5 checks in
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a setter or invalidateAll has run since the last
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setTNOnClickHandler((View.OnClickListener) variable);
        }
        else if (3 == variableId) {
            setTNRecyclerItem((com.galritro.apac.sentinel.db.model.OptionsItem) variable);
        }
        else {
            // Returns false for an id this layout does not declare, leaving the binding untouched.
            variableSet = false;
        }
            return variableSet;
    }

    public void setTNOnClickHandler(@Nullable View.OnClickListener TNOnClickHandler) {
        this.mTNOnClickHandler = TNOnClickHandler;
        synchronized(this) {
            // ORing keeps other pending bits; setting the handler then the item gives 0x3, and
            // both are applied on the next bind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setTNRecyclerItem(@Nullable com.galritro.apac.sentinel.db.model.OptionsItem TNRecyclerItem) {
        this.mTNRecyclerItem = TNRecyclerItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying then zeroing the flags under the lock ensures a concurrent setter's bit survives
        // for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener tNOnClickHandler = mTNOnClickHandler;
        com.galritro.apac.sentinel.db.model.OptionsItem tNRecyclerItem = mTNRecyclerItem;
        android.graphics.drawable.Drawable tNRecyclerItemIcon = null;
        java.lang.String tNRecyclerItemTitle = null;

        // Runs for the item bit or invalidate-all (0x6); a null item yields null icon and title,
        // which blanks both views.
        if ((dirtyFlags & 0x6L) != 0) {
                if (tNRecyclerItem != null) {
                    // read TNRecyclerItem.icon
                    tNRecyclerItemIcon = tNRecyclerItem.getIcon();
                    // read TNRecyclerItem.title
                    tNRecyclerItemTitle = tNRecyclerItem.getTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, tNRecyclerItemIcon);
            // Stores the bound item, possibly null, as the root view's tag.
            this.mboundView0.setTag(tNRecyclerItem);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, tNRecyclerItemTitle);
        }
        // Runs for the handler bit or invalidate-all (0x5); an item-only change (0x2) skips the
        // listener.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView0.setOnClickListener(tNOnClickHandler);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): TNOnClickHandler
        flag 1 (0x2L): TNRecyclerItem
        flag 2 (0x4L): null
    flag mapping end*/
}
