/*
 * Stand-in for the slide-list library's ISlide (com.solo.library, not served by the registry
 * here): a row that can slide open to show its buttons.
 */
package com.solo.library;

public interface ISlide {

    void close();
}
