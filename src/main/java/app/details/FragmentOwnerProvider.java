package app.details;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies either the fragment itself or a value from its host activity, depending on kind.
public final class FragmentOwnerProvider extends Lambda implements Function0 {

    public final int kind;
    public final androidx.fragment.app.Fragment fragment;

    public FragmentOwnerProvider(int kind, androidx.fragment.app.Fragment fragment) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Kinds 0–4 and 17–19 give the fragment; 5, 8, 11, 14, 20 give the activity's store; 6, 9, 12, 15, 21 give
        // the extras; any other kind gives the factory.
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 17:
            case 18:
            case 19:
                return this.fragment;
            case 5:
            case 8:
            case 11:
            case 14:
            case 20:
                return this.fragment.requireActivity().getViewModelStore();
            case 6:
            case 9:
            case 12:
            case 15:
            case 21:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
