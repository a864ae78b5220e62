/*
 * Declares private sendstatus and sendmsg strings only; with no methods, nothing outside this
 * class can read them.
 */
package com.torvano.gameapp.platform.model;

public class Resultno {

    private String sendstatus;
    private String sendmsg;
}
