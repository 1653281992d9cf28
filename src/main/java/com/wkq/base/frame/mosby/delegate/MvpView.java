package com.wkq.base.frame.mosby.delegate;

/**
 * Marker for the view side of a presenter.
 */
public interface MvpView {
}
