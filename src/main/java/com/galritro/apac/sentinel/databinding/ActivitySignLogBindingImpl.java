/*
 * Concrete sign-log binding: it locates the layout's views, passes them to ActivitySignLogBinding
 * and tracks pending rebinds in one long of dirty flags. The public constructor runs mapBindings
 * over six slots, where sViewsWithIds maps five view ids to slots 1 to 5 and slot 0 holds the root
 * ConstraintLayout. invalidateAll sets the flags and requests a rebind, and executeBindings clears
 * them. As a result, hasPendingBindings reports true from construction until the first
 * executeBindings call.
 */
package com.galritro.apac.sentinel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galritro.apac.sentinel.R;

public class ActivitySignLogBindingImpl extends ActivitySignLogBinding {

    /**
     * The layout has no included sub-layouts, so mapBindings receives null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These slot numbers must match the bindings[] indexes read in the private constructor.
        // For example, R.id.cancelBtn maps to 4, and bindings[4] is cast to Button and passed as
        // cancelBtn.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.formElementsContainer, 1);
        sViewsWithIds.put(R.id.sign_log_container, 2);
        sViewsWithIds.put(R.id.rootTitle, 3);
        sViewsWithIds.put(R.id.cancelBtn, 4);
        sViewsWithIds.put(R.id.continueBtn, 5);
    }
    /**
     * The root is taken from slot 0; it has no entry in sViewsWithIds.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivitySignLogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count is 6: the root plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivitySignLogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which matches onFieldChange reporting no change for any
        // field.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag links the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value, so the flags read exactly 0x2L after
                // construction.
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
        // Only this one variable id is accepted; any other id leaves the binding untouched and
        // returns false.
        if (9 == variableId) {
            setLoginDecViewModel((com.galritro.apac.sentinel.viewmodel.LoginDeclarationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginDecViewModel(@Nullable com.galritro.apac.sentinel.viewmodel.LoginDeclarationViewModel LoginDecViewModel) {
        this.mLoginDecViewModel = LoginDecViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll then overwrites it with 0x2L.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
