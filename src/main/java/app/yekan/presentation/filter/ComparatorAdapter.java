package app.yekan.presentation.filter;

import java.util.Comparator;

/**
 * This allows using lambdas to compare objects instead of making a <br>
 * static class object implements the {@code Comparator} interface.
 */
public final class ComparatorAdapter implements Comparator {
    /**
     * The two arguments are passed as given, and the result must be a Number; its int value
     * becomes the compare result.
     */
    public final androidx.credentials.playservices.controllers.identityauth.beginsignin.BeginSignInDispatcher comparison;

    public ComparatorAdapter(final androidx.credentials.playservices.controllers.identityauth.beginsignin.BeginSignInDispatcher comparison) {
        this.comparison = comparison;
    }

    @Override
    public final int compare(final Object first, final Object second) {
        return ((Number) comparison.invoke(first, second)).intValue();
    }
}
