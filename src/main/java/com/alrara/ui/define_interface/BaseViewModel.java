/*
 * Has no methods; the callback interfaces extend it as a common parent type.
 */
package com.alrara.ui.define_interface;

public interface BaseViewModel {
}
