/*
 * Pairs an id string with a path string; both have package access and are unvalidated, so either
 * may be null or empty.
 */
package com.torvano.gameapp.platform.model;

public class Defaultface {
    String face_id;
    String face_path;

    public String getFace_id() {
        return face_id;
    }

    public void setFace_id(String face_id) {
        this.face_id = face_id;
    }

    public String getFace_path() {
        return face_path;
    }

    public void setFace_path(String face_path) {
        this.face_path = face_path;
    }
}
