/*
 * Declares sendstatus and sendmsg as private strings with no accessors or constructor.
 */
package com.torvano.gameapp.platform.model;

public class BaseModel{
    private String sendstatus;
    private String sendmsg;
}
