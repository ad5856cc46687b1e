/*
 * Empty marker type that bounds the interfaces ApiFactory can build.
 */
package com.alrara.api;

public interface IApi {
}
