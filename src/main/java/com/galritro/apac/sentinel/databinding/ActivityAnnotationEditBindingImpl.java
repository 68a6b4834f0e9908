/*
 * Implements the annotation edit binding with a 64-bit dirty mask. It reads the view model's four
 * ObservableFields and pushes their values into the two text inputs and the two date-time inputs,
 * while inverse listeners write user edits back into the same fields. Setting the view model, a
 * field change reported through onFieldChange, or invalidateAll each set a bit and request a
 * rebind. The later executeBindings pass consumes those bits and refreshes only the affected
 * views. After construction, every read or write of the mask happens inside synchronized(this),
 * and the listeners are attached only on a pass that sees the full-invalidation bit.
 */
package com.galritro.apac.sentinel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.galritro.apac.sentinel.BR;
import com.galritro.apac.sentinel.R;

public class ActivityAnnotationEditBindingImpl extends ActivityAnnotationEditBinding  {

    /**
     * There are no included sub-layouts, so the mapping step only collects plain views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views that have an id but no binding expression to their slot in the bindings
        // array: container 5, title 6, cancel 7, continue 8. Slots 0 to 4 hold the root and the
        // four bound inputs.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.form_elements_container, 5);
        sViewsWithIds.put(R.id.editAnnotationTitle, 6);
        sViewsWithIds.put(R.id.cancelBtn, 7);
        sViewsWithIds.put(R.id.continueBtn, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Collects nine views, slots 0 to 8, from the inflated tree and then delegates to the private
     * constructor.
     */
    public ActivityAnnotationEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAnnotationEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 4 as the local field count, one for each ObservableField registered in
        // executeBindings (ids 0 to 3). Each slot is cast to its declared type, so a layout with
        // different view types fails here with a ClassCastException.
        super(bindingComponent, root, 4
            , (com.galritro.apac.common.ui.CustomInputText) bindings[4]
            , (com.galritro.apac.common.ui.CustomInputDateTime) bindings[1]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (com.galritro.apac.common.ui.CustomInputText) bindings[3]
            , (com.galritro.apac.common.ui.CustomInputDateTime) bindings[2]
            );
        // Clears the tags that the mapping step used to locate the bound views, since the
        // references are now held in fields.
        this.annotation.setTag(null);
        this.annotationFlag.setTag(null);
        this.location.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timeOfIntercept.setTag(null);
        // Records this binding on the root view so that it can later be retrieved from that view.
        setRootTag(root);
        // Marks everything dirty and requests the first rebind; without it, the inputs and the
        // inverse listeners stay unset until some field changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only bit 0x20 is needed, because every mask tested in executeBindings (0x31, 0x32, 0x34,
        // 0x38 and the 0x20 listener block) contains it, so this one bit forces a full refresh.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has work left.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id this binding uses for its view model variable, the same value passed to
        // notifyPropertyChanged. Any other id returns false, telling the caller that the variable
        // does not belong to this layout.
        if (5 == variableId) {
            setAnnotationViewModel((com.galritro.apac.sentinel.viewmodel.EditAnnotationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAnnotationViewModel(@Nullable com.galritro.apac.sentinel.viewmodel.EditAnnotationViewModel AnnotationViewModel) {
        this.mAnnotationViewModel = AnnotationViewModel;
        synchronized(this) {
            // Bit 0x10 is part of all four field masks, so a new model makes the next pass re-read
            // and re-register all four fields. The listeners need no re-attaching, because they
            // read mAnnotationViewModel each time they fire.
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that the bindable view-model property changed, then
        // schedules the rebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the id given to updateRegistration, so 0 to 3 map to
        // annotationFlag, content, declaredLocation and timeOfIntercept; any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeAnnotationViewModelAnnotationFlag((androidx.databinding.ObservableField<java.util.Date>) object, fieldId);
            case 1 :
                return onChangeAnnotationViewModelContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeAnnotationViewModelDeclaredLocation((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeAnnotationViewModelTimeOfIntercept((androidx.databinding.ObservableField<java.util.Date>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAnnotationViewModelAnnotationFlag(androidx.databinding.ObservableField<java.util.Date> AnnotationViewModelAnnotationFlag, int fieldId) {
        // Only a whole-field change (BR._all, which ObservableField.set reports) marks bit 0x1;
        // returning true asks the base class to rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAnnotationViewModelContent(androidx.databinding.ObservableField<java.lang.String> AnnotationViewModelContent, int fieldId) {
        // Same rule as the flag handler, setting bit 0x2 for content.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAnnotationViewModelDeclaredLocation(androidx.databinding.ObservableField<java.lang.String> AnnotationViewModelDeclaredLocation, int fieldId) {
        // Same rule, setting bit 0x4 for declaredLocation.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAnnotationViewModelTimeOfIntercept(androidx.databinding.ObservableField<java.util.Date> AnnotationViewModelTimeOfIntercept, int fieldId) {
        // Same rule, setting bit 0x8 for timeOfIntercept.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the mask under the lock, so a change arriving during this pass
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the model once into a local, so a concurrent setter cannot swap it halfway through
        // the pass.
        com.galritro.apac.sentinel.viewmodel.EditAnnotationViewModel annotationViewModel = mAnnotationViewModel;
        java.util.Date annotationViewModelAnnotationFlagGet = null;
        java.lang.String annotationViewModelContentGet = null;
        java.lang.String annotationViewModelDeclaredLocationGet = null;
        java.util.Date annotationViewModelTimeOfInterceptGet = null;
        // 0x3f covers all six bits; when none of them is set, no field is read.
        if ((dirtyFlags & 0x3fL) != 0) {

                // Example: a change to annotationFlag alone leaves mask 0x01. That passes only the
                // 0x31 test, so only that field is re-read and only the annotationFlag input is
                // written below.
                if ((dirtyFlags & 0x31L) != 0) {
                    androidx.databinding.ObservableField<java.util.Date> annotationViewModelAnnotationFlag = null;
                    if (annotationViewModel != null) {
                        // read annotationViewModel.annotationFlag
                        annotationViewModelAnnotationFlag = annotationViewModel.getAnnotationFlag();
                    }
                    // Registering in slot 0 replaces whatever observable was watched there before;
                    // with a null model it passes null and stops watching the old field.
                    updateRegistration(0, annotationViewModelAnnotationFlag);

                    // With a null model or a null field, the value stays null and is pushed to the
                    // input as null.
                    if (annotationViewModelAnnotationFlag != null) {
                        // read annotationViewModel.annotationFlag.get()
                        annotationViewModelAnnotationFlagGet = annotationViewModelAnnotationFlag.get();
                    }
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> annotationViewModelContent = null;
                    if (annotationViewModel != null) {
                        // read annotationViewModel.content
                        annotationViewModelContent = annotationViewModel.getContent();
                    }
                    updateRegistration(1, annotationViewModelContent);

                    if (annotationViewModelContent != null) {
                        // read annotationViewModel.content.get()
                        annotationViewModelContentGet = annotationViewModelContent.get();
                    }
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> annotationViewModelDeclaredLocation = null;
                    if (annotationViewModel != null) {
                        // read annotationViewModel.declaredLocation
                        annotationViewModelDeclaredLocation = annotationViewModel.getDeclaredLocation();
                    }
                    updateRegistration(2, annotationViewModelDeclaredLocation);

                    if (annotationViewModelDeclaredLocation != null) {
                        // read annotationViewModel.declaredLocation.get()
                        annotationViewModelDeclaredLocationGet = annotationViewModelDeclaredLocation.get();
                    }
                }
                if ((dirtyFlags & 0x38L) != 0) {
                    androidx.databinding.ObservableField<java.util.Date> annotationViewModelTimeOfIntercept = null;
                    if (annotationViewModel != null) {
                        // read annotationViewModel.timeOfIntercept
                        annotationViewModelTimeOfIntercept = annotationViewModel.getTimeOfIntercept();
                    }
                    updateRegistration(3, annotationViewModelTimeOfIntercept);

                    if (annotationViewModelTimeOfIntercept != null) {
                        // read annotationViewModel.timeOfIntercept.get()
                        annotationViewModelTimeOfInterceptGet = annotationViewModelTimeOfIntercept.get();
                    }
                }
        }
        // Each write mask mirrors its read mask, so an input is written only when its value was
        // just read; otherwise the still-null local would wipe the view.
        if ((dirtyFlags & 0x32L) != 0) {

            com.galritro.apac.common.databinding.CustomEditTextBinder.setText(this.annotation, annotationViewModelContentGet);
        }
        // Listeners are attached only when bit 0x20 is set, which happens after construction or an
        // explicit invalidateAll; a model change or field change alone leaves them untouched.
        if ((dirtyFlags & 0x20L) != 0) {

            com.galritro.apac.common.databinding.CustomEditTextBinder.setListener(this.annotation, (androidx.databinding.InverseBindingListener) annotationandroidTextAttrChanged);
            com.galritro.apac.common.databinding.CustomDateTimeBinder.setListener(this.annotationFlag, (androidx.databinding.InverseBindingListener) annotationFlagselectionAttrChanged);
            com.galritro.apac.common.databinding.CustomEditTextBinder.setListener(this.location, (androidx.databinding.InverseBindingListener) locationandroidTextAttrChanged);
            com.galritro.apac.common.databinding.CustomDateTimeBinder.setListener(this.timeOfIntercept, (androidx.databinding.InverseBindingListener) timeOfInterceptselectionAttrChanged);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            com.galritro.apac.common.databinding.CustomDateTimeBinder.setDate(this.annotationFlag, annotationViewModelAnnotationFlagGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            com.galritro.apac.common.databinding.CustomEditTextBinder.setText(this.location, annotationViewModelDeclaredLocationGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            com.galritro.apac.common.databinding.CustomDateTimeBinder.setDate(this.timeOfIntercept, annotationViewModelTimeOfInterceptGet);
        }
    }
    // Listener Stub Implementations
    private InverseBindingListener annotationandroidTextAttrChanged = new InverseBindingListener() {
        // Runs the inverse direction for the annotation text: it takes the input's current text
        // and stores it in the model's content field, and drops the edit if the model or the field
        // is null.
        @Override
        public void onChange() {
            // Inverse of annotationViewModel.content.get()
            //         is annotationViewModel.content.set((String) callbackArg_0)
            String callbackArg_0 = annotation.getText();
            // localize variables for thread safety
            // annotationViewModel != null
            boolean annotationViewModelJavaLangObjectNull = false;
            // annotationViewModel.content
            androidx.databinding.ObservableField<java.lang.String> annotationViewModelContent = null;
            // annotationViewModel.content != null
            boolean annotationViewModelContentJavaLangObjectNotNull = false;
            // annotationViewModel
            com.galritro.apac.sentinel.viewmodel.EditAnnotationViewModel annotationViewModel = mAnnotationViewModel;



            annotationViewModelJavaLangObjectNull = (annotationViewModel) != (null);
            if (annotationViewModelJavaLangObjectNull) {


                annotationViewModelContent = annotationViewModel.getContent();

                annotationViewModelContentJavaLangObjectNotNull = (annotationViewModelContent) != (null);
                if (annotationViewModelContentJavaLangObjectNotNull) {




                    // When the value changes, setting the field notifies its observers, including
                    // this binding through registration 1, which schedules a pass that writes the
                    // value back into the input.
                    annotationViewModelContent.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same inverse path for the flag input, using its selected Date and the model's annotationFlag
     * field.
     */
    private InverseBindingListener annotationFlagselectionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of annotationViewModel.annotationFlag.get()
            //         is annotationViewModel.annotationFlag.set((Date) callbackArg_0)
            java.util.Date callbackArg_0 = annotationFlag.getDate();
            // localize variables for thread safety
            // annotationViewModel.annotationFlag
            androidx.databinding.ObservableField<java.util.Date> annotationViewModelAnnotationFlag = null;
            // annotationViewModel != null
            boolean annotationViewModelJavaLangObjectNull = false;
            // annotationViewModel.annotationFlag != null
            boolean annotationViewModelAnnotationFlagJavaLangObjectNull = false;
            // annotationViewModel
            com.galritro.apac.sentinel.viewmodel.EditAnnotationViewModel annotationViewModel = mAnnotationViewModel;



            annotationViewModelJavaLangObjectNull = (annotationViewModel) != (null);
            if (annotationViewModelJavaLangObjectNull) {


                annotationViewModelAnnotationFlag = annotationViewModel.getAnnotationFlag();

                annotationViewModelAnnotationFlagJavaLangObjectNull = (annotationViewModelAnnotationFlag) != (null);
                if (annotationViewModelAnnotationFlagJavaLangObjectNull) {




                    annotationViewModelAnnotationFlag.set(((java.util.Date) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same inverse path for the location input and the declaredLocation field.
     */
    private InverseBindingListener locationandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of annotationViewModel.declaredLocation.get()
            //         is annotationViewModel.declaredLocation.set((String) callbackArg_0)
            String callbackArg_0 = location.getText();
            // localize variables for thread safety
            // annotationViewModel.declaredLocation != null
            boolean annotationViewModelDeclaredLocationJavaLangObjectNull = false;
            // annotationViewModel != null
            boolean annotationViewModelJavaLangObjectNull = false;
            // annotationViewModel
            com.galritro.apac.sentinel.viewmodel.EditAnnotationViewModel annotationViewModel = mAnnotationViewModel;
            // annotationViewModel.declaredLocation
            androidx.databinding.ObservableField<java.lang.String> annotationViewModelDeclaredLocation = null;



            annotationViewModelJavaLangObjectNull = (annotationViewModel) != (null);
            if (annotationViewModelJavaLangObjectNull) {


                annotationViewModelDeclaredLocation = annotationViewModel.getDeclaredLocation();

                annotationViewModelDeclaredLocationJavaLangObjectNull = (annotationViewModelDeclaredLocation) != (null);
                if (annotationViewModelDeclaredLocationJavaLangObjectNull) {




                    annotationViewModelDeclaredLocation.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same inverse path for the intercept input and the timeOfIntercept field.
     */
    private InverseBindingListener timeOfInterceptselectionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of annotationViewModel.timeOfIntercept.get()
            //         is annotationViewModel.timeOfIntercept.set((Date) callbackArg_0)
            java.util.Date callbackArg_0 = timeOfIntercept.getDate();
            // localize variables for thread safety
            // annotationViewModel.timeOfIntercept != null
            boolean annotationViewModelTimeOfInterceptJavaLangObjectNull = false;
            // annotationViewModel.timeOfIntercept
            androidx.databinding.ObservableField<java.util.Date> annotationViewModelTimeOfIntercept = null;
            // annotationViewModel != null
            boolean annotationViewModelJavaLangObjectNull = false;
            // annotationViewModel
            com.galritro.apac.sentinel.viewmodel.EditAnnotationViewModel annotationViewModel = mAnnotationViewModel;



            annotationViewModelJavaLangObjectNull = (annotationViewModel) != (null);
            if (annotationViewModelJavaLangObjectNull) {


                annotationViewModelTimeOfIntercept = annotationViewModel.getTimeOfIntercept();

                annotationViewModelTimeOfInterceptJavaLangObjectNull = (annotationViewModelTimeOfIntercept) != (null);
                if (annotationViewModelTimeOfInterceptJavaLangObjectNull) {




                    annotationViewModelTimeOfIntercept.set(((java.util.Date) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): annotationViewModel.annotationFlag
        flag 1 (0x2L): annotationViewModel.content
        flag 2 (0x4L): annotationViewModel.declaredLocation
        flag 3 (0x8L): annotationViewModel.timeOfIntercept
        flag 4 (0x10L): annotationViewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
