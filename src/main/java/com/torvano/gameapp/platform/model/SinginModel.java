/*
 * Carries a single package-private Usersign field, with no accessors or constructor.
 */
package com.torvano.gameapp.platform.model;

public class SinginModel {


    Usersign usersign;
}
