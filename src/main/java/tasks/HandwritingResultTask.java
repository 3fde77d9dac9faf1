/*
 * Runnable that hands a handwriting candidate string to the static input method service, and does
 * nothing when no service is set.
 */
package tasks;

import com.talrebex.ime.LSTYYW_IME;

/**
 * 把手写识别的候选字（"字1|字2|…|"）交给输入法服务。
 */
public class HandwritingResultTask implements Runnable {
    private final String candidates;

    public HandwritingResultTask(String candidates) {
        this.candidates = candidates;
    }

    @Override
    public void run() {
        if (LSTYYW_IME.service != null) {
            LSTYYW_IME.service.shibie(candidates);
        }
    }
}
