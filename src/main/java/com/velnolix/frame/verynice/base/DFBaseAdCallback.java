package com.velnolix.frame.verynice.base;

/**
 * Callback that receives a count through onNext or an error id and message through onError.
 */
public interface DFBaseAdCallback {
    public void onNext(int count);
    public void onError(int errorId ,String errorMsg);
}
