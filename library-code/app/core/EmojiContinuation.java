/*
 * Saved frame for the suspending method y on y_2, keeping emojiCompat, inputState, result and
 * label across a suspension. On resume it records the result, sets label's sign bit and calls y on
 * owner again with itself.
 */
package app.core;

import suspend.ContinuationStep;
import sync.LockToken;

public final class EmojiContinuation extends ContinuationStep {
    public androidx.emoji2.text.y_2 emojiCompat;
    public LockToken inputState;
    public Object result;
    public int label;
    public final androidx.emoji2.text.y_2 owner;

    public EmojiContinuation(androidx.emoji2.text.y_2 owner, ContinuationStep completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.y(this);
    }
}
