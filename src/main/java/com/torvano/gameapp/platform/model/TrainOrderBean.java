/*
 * Declares an empty public class with no fields or declared methods.
 */
package com.torvano.gameapp.platform.model;

public class TrainOrderBean {
}
