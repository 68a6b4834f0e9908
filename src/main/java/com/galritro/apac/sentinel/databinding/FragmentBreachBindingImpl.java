/*
 * Concrete binding for fragment_breach. The constructor finds the root ConstraintLayout and the
 * table in one pass, stores them, tags the root with this binding and marks everything dirty. The
 * view model is stored without being read, so each binding pass only clears the dirty flag and
 * touches no views.
 */
package com.galritro.apac.sentinel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galritro.apac.sentinel.R;

public class FragmentBreachBindingImpl extends FragmentBreachBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The table gets slot 1 because slot 0 of the mapBindings array is the root.
        sViewsWithIds.put(R.id.tableView, 1);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentBreachBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentBreachBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observables are tracked, hence zero local fields.
        super(bindingComponent, root, 0
            , (de.codecrafters.tableview.TableView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clearing the layout's root tag first lets setRootTag attach this binding to root for
        // later lookup.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit; hasPendingBindings stays true until
                // executeBindings zeroes the flags.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 7 is accepted; anything else returns false and is left unset.
        if (7 == variableId) {
            setEnforcementViewModel((com.galritro.apac.sentinel.viewmodel.EnforcementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEnforcementViewModel(@Nullable com.galritro.apac.sentinel.viewmodel.EnforcementViewModel EnforcementViewModel) {
        // Stores the model without marking anything dirty or requesting a rebind, since no pass
        // reads it.
        this.mEnforcementViewModel = EnforcementViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so every change is ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A pass has no views to update and only resets the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): enforcementViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
