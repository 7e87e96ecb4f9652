/*
 * Saved frame for the suspending method h on y_2, holding compat, result and label across a
 * suspension. On resume it stores the incoming result, sets the sign bit of label and re-enters h
 * on owner with itself.
 */
package app.core;

import suspend.ContinuationStep;

public final class EmojiLoadContinuation extends ContinuationStep {
    public androidx.emoji2.text.y_2 compat;
    public Object result;
    public int label;
    public final androidx.emoji2.text.y_2 owner;

    public EmojiLoadContinuation(androidx.emoji2.text.y_2 owner, ContinuationStep completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.h(this);
    }
}
