/*
 * Fills one violation list row from a Violation and a display-date string. The description, the
 * state icon and both text colours depend on whether the violation's type equals "CURRENT"; the
 * date text shows the display date. Each setter ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings later takes a copy of the flags, clears them under the object lock, and updates
 * only the views whose bits are set. The constructor maps five views from the root and calls
 * invalidateAll, so the first pass writes every bound view.
 */
package com.galritro.apac.sentinel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.galritro.apac.sentinel.R;
import com.galritro.apac.sentinel.constants.ConstantsKt;
import com.galritro.apac.sentinel.db.model.Violation;

public class ViolationItemLayoutBindingImpl extends ViolationItemLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // circle_bg has no expression but still gets slot 4 of the bindings array, which the
        // private constructor passes to the base class as its first ImageView.
        sViewsWithIds.put(R.id.circle_bg, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Starting at -1 sets every bit, so hasPendingBindings reports work even before the
     * constructor's invalidateAll narrows the flags to 0x8.
     */
    private long mDirtyFlags = -1L;

    public ViolationItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of five views indexed by slot; the private constructor's
        // casts depend on that slot order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViolationItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are registered, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.violationStateIcon.setTag(null);
        this.violationTimeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is inside both masks, 0xa and 0xc, so a full invalidation refreshes the
                // description, icon, colours and date in one pass.
                mDirtyFlags = 0x8L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids 1, 13 and 6 are the only ones accepted; any other id returns false, so a
        // caller can tell the variable belongs to a different layout.
        if (1 == variableId) {
            setConstants((ConstantsKt) variable);
        }
        else if (13 == variableId) {
            setViolation((Violation) variable);
        }
        else if (6 == variableId) {
            setDisplayDate((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConstants(@Nullable ConstantsKt Constants) {
        // Only the field is stored: no dirty bit and no rebind, and executeBindings does not read
        // mConstants.
        this.mConstants = Constants;
    }
    public void setViolation(@Nullable Violation Violation) {
        this.mViolation = Violation;
        synchronized(this) {
            // Bit 0x2 matches mask 0xa only, so the next pass rebuilds the description, icon and
            // colours and leaves the date text alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setDisplayDate(@Nullable java.lang.String DisplayDate) {
        this.mDisplayDate = DisplayDate;
        synchronized(this) {
            // Bit 0x4 matches mask 0xc only, so only the date text is rewritten.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // fresh bits for a later pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Violation violation = mViolation;
        java.lang.String displayDate = mDisplayDate;
        // read violation.description
        java.lang.String violationDescription = null;
        // read violation.type
        java.lang.String violationType = null;
        // read violation.type.equals("CURRENT")
        boolean violationTypeEqualsCurrent = false;
        // read violation.type.equals("CURRENT") ? @color/violationAlertTextColor:@color/violationTextColor
        int violationTypeEqualsCurrentViolationAlertTextViewTabIndicatorText4 = 0;
        // read violation.type.equals("CURRENT") ? @color/violationAlertTextColor:@color/violationTextColor
        int violationTypeEqualsCurrentViolationAlertTextViewTabIndicatorText7 = 0;
        // read violation.type.equals("CURRENT") ? @drawable/icon_violation_alert:@drawable/icon_violation_ok
        android.graphics.drawable.Drawable violationTypeEqualsCurrentViolationIconViolationAlertViolationIconViolationOk1 = null;

        // Example: after only setViolation, the flags are 0x2; 0x2 & 0xa = 0x2, so this block
        // runs, and 0x2 & 0xc = 0, so the date block is skipped.
        if ((dirtyFlags & 0xaL) != 0) {

            if (violation != null) {
                // read violation.description
                violationDescription = violation.getDescription();
                // read violation.type
                violationType = violation.getType();
            }

            // A null violation or null type leaves the flag false, which selects the ok icon and
            // the normal colour; a null description clears the text. The comparison is
            // case-sensitive, so "current" counts as not current.
            if (violationType != null) {
                // read violation.type.equals("CURRENT")
                violationTypeEqualsCurrent = violationType.equals("CURRENT");
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(violationTypeEqualsCurrent) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }

            // read violation.type.equals("CURRENT") ? @drawable/icon_violation_alert:@drawable/icon_violation_ok
            violationTypeEqualsCurrentViolationIconViolationAlertViolationIconViolationOk1 = AppCompatResources.getDrawable(violationStateIcon.getContext(), violationTypeEqualsCurrent ? R.drawable.icon_violation_alert : R.drawable.icon_violation_ok);
            // read violation.type.equals("CURRENT") ? @color/violationAlertTextColor:@color/violationTextColor
            violationTypeEqualsCurrentViolationAlertTextViewTabIndicatorText4 = getColorFromResource(violationTimeText, violationTypeEqualsCurrent ? R.color.violationAlertTextColor : R.color.violationTextColor);
            // read violation.type.equals("CURRENT") ? @color/violationAlertTextColor:@color/violationTextColor
            violationTypeEqualsCurrentViolationAlertTextViewTabIndicatorText7 = getColorFromResource(mboundView1, violationTypeEqualsCurrent ? R.color.violationAlertTextColor : R.color.violationTextColor);
        }
        // This uses the same mask as the computation above, so the views only receive values that
        // were just computed in this pass.
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView1.setTextColor(violationTypeEqualsCurrentViolationAlertTextViewTabIndicatorText7);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, violationDescription);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.violationStateIcon, violationTypeEqualsCurrentViolationIconViolationAlertViolationIconViolationOk1);
            this.violationTimeText.setTextColor(violationTypeEqualsCurrentViolationAlertTextViewTabIndicatorText4);
        }
        // The date path depends only on displayDate or a full invalidation, so it is independent
        // of the violation.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.violationTimeText, displayDate);
        }
    }
    // dirty flag
    /* flag mapping
        flag 1 (0x2L): violation
        flag 2 (0x4L): displayDate
        flag 3 (0x8L): null
        flags 4, 6, 8 (0x10L, 0x40L, 0x100L): violation.type.equals("CURRENT") is false
        flags 5, 7, 9 (0x20L, 0x80L, 0x200L): violation.type.equals("CURRENT") is true
    flag mapping end*/
}
