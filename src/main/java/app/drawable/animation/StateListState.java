/*
 * Holds the shared state behind a ResourceDrawable: density, child drawables with their state
 * sets, cached size and opacity values, tint and layout settings, and the state and transition
 * stores. A copy made from another state takes its settings and keeps density-derived sizes only
 * when the density matches. Each child that has a constant state becomes a pending entry, built
 * lazily by getChild or all at once by createPendingChildren. addChild appends children and clears
 * the cached values, computeConstantSize fills the size cache from every child, and
 * indexOfStateSet picks the first child whose state set matches.
 */
package app.drawable.animation;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.util.StateSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import theme.ThemeCheck;

import files.SubtitleFileSaver;

import store.StateStore;
import store.TransitionStore;

/**
 * The constant state of a {@link ResourceDrawable}. This class holds the
 * state of the drawable's corresponding {@link ResourceDrawable}, including
 * configuration, children and the state sets of the children.
 */
public final class StateListState extends Drawable.ConstantState {
    /**
     * Set as the callback of every child added or built here, so child invalidations reach it.
     */
    public final DrawableOwner owner;

    public Resources resources;

    /**
     * Screen density in dpi; falls back to 160 when neither the resources nor the copied state
     * give one.
     */
    public int density;

    /**
     * Union of the changing configurations of every child added through addChild.
     */
    public int changingConfigsMask;
    public int changingConfigs;
    public boolean isPrepared;
    public boolean wasCopied;

    public boolean hasTint;
    public boolean hasOpticalInsets;
    /**
     * Guards intrinsicWidth, intrinsicHeight, minWidth and minHeight; addChild clears it and
     * computeConstantSize sets it.
     */
    public boolean intrinsicSizeComputed;
    public int intrinsicWidth;
    public int intrinsicHeight;
    public int minWidth;
    public int minHeight;

    public boolean constantSizeComputed;

    public Rect constantSizeRect;
    public boolean constantSizeRectValid;

    public boolean dither;
    public ColorFilter colorFilter;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public boolean isTinted;
    public boolean hasOpacity;
    public boolean tintUnmodified;
    public int opacity;
    public boolean autoMirrored;
    public int layoutDirection;
    public int layoutDirectionFlags;

    public int childCount;
    public Drawable[] children;
    /**
     * Maps a child index to the ConstantState the child will be built from; null once every
     * pending child is built.
     */
    public SparseArray pendingChildren;
    public int childLayoutDirection;
    public boolean mutated;

    public StateStore stateStore;
    public TransitionStore transitionStore;

    public StateListState(@Nullable StateListState orig, @NonNull ResourceDrawable owner, @Nullable Resources res) {
        this.owner = owner;

        // Resources passed in win, otherwise the copied state's are reused, otherwise null.
        final Resources sourceRes = res != null ? res : (orig != null ? orig.resources : null);
        resources = sourceRes;

        int density = orig != null ? orig.density : 0;
        int ownerFlags = DrawableOwner.DEFAULT_FLAGS;
        // Passed resources override the copied density, so a copy made for another screen takes
        // that screen's dpi.
        if (res != null) {
            density = res.getDisplayMetrics().densityDpi;
        }
        // 160 dpi is the baseline density
        if (density == 0) {
            density = 160;
        }
        this.density = density;

        constantSizeComputed = false;
        mutated = false;
        autoMirrored = true;
        layoutDirection = 0;
        layoutDirectionFlags = 0;

        // Initialize mutable state.
        if (orig != null) {
            changingConfigs = orig.changingConfigs;
            changingConfigsMask = orig.changingConfigsMask;
            isPrepared = true;
            wasCopied = true;
            mutated = orig.mutated;
            constantSizeComputed = orig.constantSizeComputed;
            autoMirrored = orig.autoMirrored;
            childLayoutDirection = orig.childLayoutDirection;
            layoutDirection = orig.layoutDirection;
            layoutDirectionFlags = orig.layoutDirectionFlags;

            dither = orig.dither;
            colorFilter = orig.colorFilter;
            hasTint = orig.hasTint;
            tintList = orig.tintList;
            tintMode = orig.tintMode;
            isTinted = orig.isTinted;
            tintUnmodified = orig.tintUnmodified;

            // Cached sizes depend on density, so they carry over only at equal density. Copying a
            // 320 dpi state for 480 dpi resources leaves intrinsicSizeComputed false, so the sizes
            // are left to be recomputed.
            if (orig.density == density) {
                // Initialize fields that are derived from density.
                if (orig.constantSizeRectValid) {
                    // A new Rect keeps the copy from sharing the source's mutable rectangle.
                    constantSizeRect = orig.constantSizeRect != null ? new Rect(orig.constantSizeRect) : null;
                    constantSizeRectValid = true;
                }

                if (orig.intrinsicSizeComputed) {
                    intrinsicWidth = orig.intrinsicWidth;
                    intrinsicHeight = orig.intrinsicHeight;
                    minWidth = orig.minWidth;
                    minHeight = orig.minHeight;
                    intrinsicSizeComputed = true;
                }
            }

            if (orig.hasOpacity) {
                opacity = orig.opacity;
                hasOpacity = true;
            }

            if (orig.hasOpticalInsets) {
                hasOpticalInsets = true;
            }

            // The child array keeps the source's capacity. Children with a constant state are left
            // null and queued as pending so each copy builds its own instance, while children
            // without one are shared as they are.
            final Drawable[] origCh = orig.children;
            children = new Drawable[origCh.length];
            childCount = orig.childCount;
            final SparseArray pcs = orig.pendingChildren;
            if (pcs != null) {
                // Cloning keeps entries the source had not yet built, since those slots are null
                // in its child array and the loop below skips them.
                pendingChildren = pcs.clone();
            } else {
                pendingChildren = new SparseArray(childCount);
            }
            for (int i = 0, N = childCount; i < N; i++) {
                final Drawable dr = origCh[i];
                if (dr != null) {
                    final Drawable.ConstantState cs = dr.getConstantState();
                    if (cs != null) {
                        pendingChildren.put(i, cs);
                    } else {
                        children[i] = origCh[i];
                    }
                }
            }
        } else {
            // A fresh state starts with room for 10 children; addChild grows it.
            children = new Drawable[10];
            childCount = 0;
        }

        if (orig != null) {
            // A copy shares the source's state-set array until addChild outgrows it and allocates
            // a new one.
            childStateSets = orig.childStateSets;
        } else {
            childStateSets = new int[children.length][];
        }

        if (orig != null) {
            // A copy shares the source's StateStore and TransitionStore objects instead of making
            // new ones.
            stateStore = orig.stateStore;
            transitionStore = orig.transitionStore;
        } else {
            stateStore = new StateStore();
            transitionStore = new TransitionStore();
        }
    }

    /**
     * Adds a child drawable to this set.
     *
     * @param dr the child drawable to add
     * @return the position at which the drawable was added
     */
    public int addChild(Drawable dr) {
        final int pos = childCount;
        // When full, both arrays grow by 10 in step so indices stay aligned; adding an 11th child
        // to 10 gives capacity 20.
        if (pos >= children.length) {
            final int extra = 10;
            Drawable[] drawables = new Drawable[pos+extra];
            if (children != null) System.arraycopy(children, 0, drawables, 0, pos);
            this.children = drawables;

            int[][] csl = new int[pos+extra][];
            System.arraycopy(childStateSets, 0, csl, 0, pos);
            this.childStateSets = csl;
        }

        // mutate gives the child a state of its own, it starts hidden, and its invalidations go to
        // the owner.
        dr.mutate();
        dr.setVisible(false, true);
        dr.setCallback(this.owner);
        children[pos] = dr;

        childCount++;

        // Folding in the child's configurations makes getChangingConfigurations report them too.
        changingConfigsMask |= dr.getChangingConfigurations();

        // Ensure we compute these for the new child.
        hasOpacity = false;
        // Cached opacity, insets and sizes may change with the new child, so they are cleared to
        // be computed again.
        hasOpticalInsets = false;
        constantSizeRect = null;
        constantSizeRectValid = false;
        intrinsicSizeComputed = false;
        isPrepared = false;

        return pos;
    }

    /**
     * Computes and caches the largest intrinsic and minimum sizes of all child drawables.
     */
    public void computeConstantSize() {
        // The flag is set first, and pending children are built so every slot up to childCount is
        // non-null for the loop.
        intrinsicSizeComputed = true;

        // Create all the child Drawables before we compute the constant size.
        createPendingChildren();

        final int N = childCount;
        final Drawable[] drawables = children;
        // Intrinsic sizes start at -1, so with no children, or none reporting a size, the result
        // stays -1; children 24x24 and 48x16 give 48x24.
        intrinsicHeight = -1;
        intrinsicWidth = -1;
        minHeight = 0;
        minWidth = 0;

        for (int i = 0; i < N; i++) {
            final Drawable d = drawables[i];

            int width = d.getIntrinsicWidth();
            if (width > intrinsicWidth) intrinsicWidth = width;

            int height = d.getIntrinsicHeight();
            if (height > intrinsicHeight) intrinsicHeight = height;

            int padWidth = d.getMinimumWidth();
            if (padWidth > minWidth) minWidth = padWidth;

            int padHeight = d.getMinimumHeight();
            if (padHeight > minHeight) minHeight = padHeight;
        }
    }

    @Override
    public Drawable newDrawable() {
        return new ResourceDrawable(this, null);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        return new ResourceDrawable(this, res);
    }

    @Override
    public int getChangingConfigurations() {
        // Combines this state's own configurations with those gathered from children.
        return changingConfigs | changingConfigsMask;
    }

    /**
     * Builds every pending child from its constant state with this state's resources and applies
     * the child layout direction on API 23 and later. Each child is mutated, given the owner as
     * callback and stored at its index, and then the whole pending map is dropped.
     */
    public void createPendingChildren() {
        SparseArray pcs = pendingChildren;
        if (pcs != null) {
            for (int i = 0, size = pcs.size(); i < size; i++) {
                int pos = pendingChildren.keyAt(i);
                Drawable.ConstantState cs = (Drawable.ConstantState) pendingChildren.valueAt(i);

                final Drawable dr = cs.newDrawable(resources);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    SubtitleFileSaver.setLayoutDirection(dr, childLayoutDirection);
                }

                final Drawable clone = dr.mutate();
                clone.setCallback(owner);
                children[pos] = clone;
            }

            pendingChildren = null;
        }
    }

    /**
     * Reports true if any built child can take a theme, or, for an unbuilt slot, if its pending
     * constant state can.
     */
    @Override
    public boolean canApplyTheme() {
        final Drawable[] drawables = children;
        final int N = childCount;
        for (int i = 0; i < N; i++) {
            final Drawable dr = drawables[i];
            if (dr != null) {
                if (ThemeCheck.canApplyTheme(dr)) {
                    return true;
                }
            } else {
                final Drawable.ConstantState cs = (Drawable.ConstantState) pendingChildren.get(i);
                if (cs != null && cs.canApplyTheme()) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Returns the built child if there is one. Otherwise it builds the child from its pending
     * entry, removes that entry and nulls the map once empty. Returns null when the index has
     * neither, and an index past the array length throws.
     */
    public final Drawable getChild(int index) {
        final Drawable result = children[index];
        if (result != null) {
            return result;
        }

        // Create the child from its pending constant state.
        SparseArray pcs = pendingChildren;
        if (pcs != null) {
            final int keyIndex = pcs.indexOfKey(index);
            if (keyIndex >= 0) {
                final Drawable.ConstantState cs = (Drawable.ConstantState) pendingChildren.valueAt(keyIndex);
                final Drawable dr = cs.newDrawable(resources);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    SubtitleFileSaver.setLayoutDirection(dr, childLayoutDirection);
                }

                final Drawable clone = dr.mutate();
                clone.setCallback(owner);
                children[index] = clone;
                pendingChildren.removeAt(keyIndex);

                if (pendingChildren.size() == 0) {
                    pendingChildren = null;
                }

                return clone;
            }
        }

        return null;
    }



    /**
     * The state set of each child, by child index.
     */
    public int[][] childStateSets;

    /**
     * Returns the index of the first child whose state set matches the
     * specified state set.
     *
     * @param stateSet the state set to match
     * @return the index of the first matching child, or -1 if no child
     *         matches
     */
    public int indexOfStateSet(int[] stateSet) {
        // Children are tested in the order they were added and the first match wins, so a child
        // with an empty state set, which matches any state, hides every child after it.
        final int[][] stateSets = this.childStateSets;
        final int N = childCount;
        int i;
        for (i = 0; i < N; i++) {
            if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
                return i;
            }
        }
        return -1;
    }

}
