/*
 * Declares a builder contract for Android animations. The setters, reverse and addTarget all
 * return an AnimationBuilder, so configuration calls can be chained, and build finally yields a
 * non-null AnimatorSet.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

public interface AnimationBuilder {
    @NonNull
    AnimatorSet build();

    ValueAnimator getAnimator(int activityId);

    /**
     * Start value, visibility and enabled state are each set per AnimationTarget, so one builder
     * can configure several targets differently.
     */
    AnimationBuilder setStartValue(@NonNull AnimationTarget animationTarget, int start);

    AnimationBuilder setRepeat(int count, boolean reverse);

    AnimationBuilder setAutoStart(boolean autoStart);

    AnimationBuilder setInterpolator(@NonNull Interpolator interpolator);

    AnimationBuilder setTargetVisible(@NonNull AnimationTarget animationTarget, boolean visible);

    AnimationBuilder reverse();

    AnimationBuilder setTargetEnabled(@NonNull AnimationTarget animationTarget, boolean enabled);

    @NonNull
    com.scwang.smart.refresh.layout.api.RefreshLayout getState();

    AnimationBuilder setDelay(int delay);

    AnimationBuilder addTarget(@NonNull AnimationTarget animationTarget);
}
