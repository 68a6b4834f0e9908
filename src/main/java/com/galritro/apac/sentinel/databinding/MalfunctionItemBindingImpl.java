/*
 * Implements the malfunction row binding. The constructor finds the child views in the inflated
 * tree and requests a first full bind. Each setter stores its value, ORs one bit into mDirtyFlags
 * under the instance lock, and requests a rebind. executeBindings later takes the pending bits and
 * writes only the views those bits touch. Bit 0x1 marks the click handler, 0x2 marks the item, and
 * 0x4 means everything.
 */
package com.galritro.apac.sentinel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galritro.apac.sentinel.R;

public class MalfunctionItemBindingImpl extends MalfunctionItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // timeText and subOptionsContainer have no bound expressions, so they are located by id
        // into slots 3 and 4. The constructor also reads slots 0 to 2, which hold the root, icon
        // and title.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.timeText, 3);
        sViewsWithIds.put(R.id.subOptionsContainer, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MalfunctionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the length of the bindings array, covering slots 0 through 4 that the private
        // constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MalfunctionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable fields are tracked, which is why onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the temporary tags on bound views; the root tag is then taken over by setRootTag.
        this.iconView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes the icon, title, tag and
        // listener even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x4 alone already satisfies both tests in
                // executeBindings (0x6 and 0x5).
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from a setter call until executeBindings clears the flags; for example, after
            // setTNOnClickHandler the flags hold 0x1.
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
            // Any other id is rejected, so the caller learns this layout has no such variable
            // instead of receiving an exception.
            variableSet = false;
        }
            return variableSet;
    }

    public void setTNOnClickHandler(@Nullable View.OnClickListener TNOnClickHandler) {
        this.mTNOnClickHandler = TNOnClickHandler;
        synchronized(this) {
            // ORs so that an earlier pending change, for example to the item (0x2), is kept until
            // the next bind.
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
        // Takes and clears the flags in one locked step, so a setter that runs during binding
        // leaves a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener tNOnClickHandler = mTNOnClickHandler;
        com.galritro.apac.sentinel.db.model.OptionsItem tNRecyclerItem = mTNRecyclerItem;
        android.graphics.drawable.Drawable tNRecyclerItemIcon = null;
        java.lang.String tNRecyclerItemTitle = null;

        // 0x6 is the item bit or invalidate-all. When the item is null, icon and title stay null
        // and the views are cleared.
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
            // The row's root view carries the current item, or null, as its tag.
            this.mboundView0.setTag(tNRecyclerItem);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, tNRecyclerItemTitle);
        }
        // 0x5 is the handler bit or invalidate-all; if only setTNRecyclerItem ran (flags 0x2), the
        // listener is left unchanged.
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
