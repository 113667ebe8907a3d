package com.simba.base;

/**
 * A presenter as its contract names it.
 */
public interface IPresenter {
}
