/*
 * Declares no members, so every field and accessor comes from ApkDownLoadBean.
 */
package com.torvano.gameapp.platform.model;

public class MyGameLitpal extends ApkDownLoadBean {
}
