/*
 * Implements ActivityLoginBinding by locating the login layout's views once and copying the
 * LoginViewModel's userId and password ObservableFields into the two CustomInputText views. It
 * also writes typed text back into those fields. All pending work is one bitmask, mDirtyFlags,
 * read and written under synchronized(this). Bits are set by setting the model, by a change in
 * either observable field, or by invalidateAll, and requestRebind then schedules executeBindings.
 * That pass takes and clears the mask and updates only the parts whose bits are set. Bit 0x1 is
 * password, 0x2 is userId, 0x4 is the model, and 0x8 marks a full pass that also attaches the two
 * text listeners.
 */
package com.galritro.apac.sentinel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.galritro.apac.sentinel.BR;
import com.galritro.apac.sentinel.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    /**
     * No included layouts, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each plain view id to its slot in the bindings array. Slots 0 to 2 are absent here
     * because they are the root and the two text inputs, which are located through their tags
     * instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.navbar, 3);
        sViewsWithIds.put(R.id.border_top, 4);
        sViewsWithIds.put(R.id.border_left, 5);
        sViewsWithIds.put(R.id.border_right, 6);
        sViewsWithIds.put(R.id.guideline_nav_top, 7);
        sViewsWithIds.put(R.id.guideline_nav_left, 8);
        sViewsWithIds.put(R.id.guideline_nav_right, 9);
        sViewsWithIds.put(R.id.guideline_title_right, 10);
        sViewsWithIds.put(R.id.guideline_title_left, 11);
        sViewsWithIds.put(R.id.line_top, 12);
        sViewsWithIds.put(R.id.backBtn, 13);
        sViewsWithIds.put(R.id.txt_back, 14);
        sViewsWithIds.put(R.id.title_text, 15);
        sViewsWithIds.put(R.id.bgImg, 16);
        sViewsWithIds.put(R.id.modeTxt, 17);
        sViewsWithIds.put(R.id.logoImage, 18);
        sViewsWithIds.put(R.id.rememberMeCheck, 19);
        sViewsWithIds.put(R.id.loginBtn, 20);
        sViewsWithIds.put(R.id.imgTnLogo, 21);
        sViewsWithIds.put(R.id.versionText, 22);
    }
    /**
     * Root ConstraintLayout from slot 0; the base class has no public field for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree from root and fills a 23-slot array, one entry for each index
        // 0 to 22 used in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the local field count: slot 0 holds the password field and slot 1 the userId field,
        // both registered in executeBindings. Each later argument picks the slot that
        // sViewsWithIds assigned, for example bindings[13] for R.id.backBtn.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.ImageView) bindings[21]
            , (android.view.View) bindings[12]
            , (android.widget.Button) bindings[20]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.CheckBox) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (com.galritro.apac.common.ui.CustomInputText) bindings[1]
            , (com.galritro.apac.common.ui.CustomInputText) bindings[2]
            , (android.widget.TextView) bindings[22]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that were used to find these three views, so the views no longer carry
        // them.
        this.mboundView0.setTag(null);
        this.userIdEditTxt.setTag(null);
        this.userPasswordEditTxt.setTag(null);
        // Ties the root view to this binding, so a later lookup of the binding for this view finds
        // this instance.
        setRootTag(root);
        // Sets the first-pass bit before any model exists, so the first executeBindings attaches
        // the text listeners and pushes initial (null) text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x8 is part of every mask tested in executeBindings
                // (0xf, 0xd, 0xe, 0x8), so it alone reruns every binding, and no earlier bit needs
                // keeping.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero mask means executeBindings still has work; the initial all-ones value also
            // counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // loginViewModel is the only variable this layout declares; any other id returns false to
        // show nothing was set.
        if (BR.loginViewModel == variableId) {
            setLoginViewModel((com.galritro.apac.sentinel.viewmodel.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginViewModel(@Nullable com.galritro.apac.sentinel.viewmodel.LoginViewModel LoginViewModel) {
        this.mLoginViewModel = LoginViewModel;
        synchronized(this) {
            // Bit 0x4 is included in both 0xd and 0xe. So the next pass rereads both observable
            // fields from the new model and moves their registrations to it.
            mDirtyFlags |= 0x4L;
        }
        // Tells property-change listeners on this binding that loginViewModel changed, as its
        // @Bindable field requires.
        notifyPropertyChanged(BR.loginViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for password and 1 for userId.
        // Returning true tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginViewModelPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeLoginViewModelUserId((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginViewModelPassword(androidx.databinding.ObservableField<java.lang.String> LoginViewModelPassword, int fieldId) {
        // Only a whole-object change (BR._all, which ObservableField.set reports) marks the field
        // dirty; any other property id returns false and triggers nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelUserId(androidx.databinding.ObservableField<java.lang.String> LoginViewModelUserId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galritro.apac.sentinel.viewmodel.LoginViewModel loginViewModel = mLoginViewModel;
        java.lang.String loginViewModelUserIdGet = null;
        androidx.databinding.ObservableField<java.lang.String> loginViewModelPassword = null;
        androidx.databinding.ObservableField<java.lang.String> loginViewModelUserId = null;
        java.lang.String loginViewModelPasswordGet = null;

        // 0xf is the union of all four bits; when none is set, the model is not read at all.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is password (0x1) plus model (0x4) plus full pass (0x8). For example, a
            // userId-only change gives 0x2 & 0xd = 0, so the password is neither reread nor
            // pushed.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (loginViewModel != null) {
                        // read loginViewModel.password
                        loginViewModelPassword = loginViewModel.getPassword();
                    }
                    // Listens to the current password field in slot 0 and replaces any listener on
                    // an earlier field. With no model, null is passed and only the old listener is
                    // dropped.
                    updateRegistration(0, loginViewModelPassword);


                    // With no model or no field, the text stays null and null is what reaches the
                    // input below.
                    if (loginViewModelPassword != null) {
                        // read loginViewModel.password.get()
                        loginViewModelPasswordGet = loginViewModelPassword.get();
                    }
            }
            // 0xe is userId (0x2) plus model plus full pass; it mirrors the password branch, using
            // slot 1.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (loginViewModel != null) {
                        // read loginViewModel.userId
                        loginViewModelUserId = loginViewModel.getUserId();
                    }
                    updateRegistration(1, loginViewModelUserId);


                    if (loginViewModelUserId != null) {
                        // read loginViewModel.userId.get()
                        loginViewModelUserIdGet = loginViewModelUserId.get();
                    }
            }
        }
        // Uses the same mask as the read above, so loginViewModelUserIdGet has been filled (or is
        // null for an absent model) whenever this setText runs.
        if ((dirtyFlags & 0xeL) != 0) {

            com.galritro.apac.common.databinding.CustomEditTextBinder.setText(this.userIdEditTxt, loginViewModelUserIdGet);
        }
        // The listeners are attached only on a full pass. They look up mLoginViewModel each time
        // they fire, so a new model needs no re-attachment.
        if ((dirtyFlags & 0x8L) != 0) {

            com.galritro.apac.common.databinding.CustomEditTextBinder.setListener(this.userIdEditTxt, userIdEditTxtandroidTextAttrChanged);
            com.galritro.apac.common.databinding.CustomEditTextBinder.setListener(this.userPasswordEditTxt, userPasswordEditTxtandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.galritro.apac.common.databinding.CustomEditTextBinder.setText(this.userPasswordEditTxt, loginViewModelPasswordGet);
        }
    }

    /**
     * Reverse direction: copies the typed user id into loginViewModel.userId, and does nothing if
     * the model or the field is null. The set fires onChangeLoginViewModelUserId, which sets 0x2
     * and queues a pass that pushes the text back to the input.
     */
    private InverseBindingListener userIdEditTxtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the entered user id back to loginViewModel.userId
            java.lang.String callbackArg_0 = userIdEditTxt.getText();
            com.galritro.apac.sentinel.viewmodel.LoginViewModel loginViewModel = mLoginViewModel;
            // loginViewModel != null
            boolean loginViewModelJavaLangObjectNull = false;
            // loginViewModel.userId != null
            boolean loginViewModelUserIdJavaLangObjectNull = false;
            loginViewModelJavaLangObjectNull = (loginViewModel) != (null);
            if (loginViewModelJavaLangObjectNull) {
                androidx.databinding.ObservableField<java.lang.String> loginViewModelUserId = loginViewModel.getUserId();
                loginViewModelUserIdJavaLangObjectNull = (loginViewModelUserId) != (null);
                if (loginViewModelUserIdJavaLangObjectNull) {
                    loginViewModelUserId.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same as the user id listener, but for password. Its set leads to bit 0x1 and a pass that
     * pushes the password text back to the input.
     */
    private InverseBindingListener userPasswordEditTxtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the entered password back to loginViewModel.password
            java.lang.String callbackArg_0 = userPasswordEditTxt.getText();
            com.galritro.apac.sentinel.viewmodel.LoginViewModel loginViewModel = mLoginViewModel;
            // loginViewModel != null
            boolean loginViewModelJavaLangObjectNull = false;
            // loginViewModel.password != null
            boolean loginViewModelPasswordJavaLangObjectNull = false;
            loginViewModelJavaLangObjectNull = (loginViewModel) != (null);
            if (loginViewModelJavaLangObjectNull) {
                androidx.databinding.ObservableField<java.lang.String> loginViewModelPassword = loginViewModel.getPassword();
                loginViewModelPasswordJavaLangObjectNull = (loginViewModelPassword) != (null);
                if (loginViewModelPasswordJavaLangObjectNull) {
                    loginViewModelPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loginViewModel.password
        flag 1 (0x2L): loginViewModel.userId
        flag 2 (0x4L): loginViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
