/*
 * Holds one task's ten values as package-private String fields, each with a getter and setter.
 * Counts such as task_num and finish_num are text. Progress like finish_num "2" of task_num "5"
 * needs Integer.parseInt on both before comparing, and a null value would make that call throw
 * NumberFormatException. Nothing here validates or converts any value, and fields never set stay
 * null.
 */
package com.torvano.gameapp.platform.model;

public class TaskModel {

    String task_name;
    String task_num;
    String task_type;
    String task_reward_type;
    String task_reward_num;
    String task_reward_name;
    String task_content;
    String imgurl;
    String finish_num;
    /**
     * Separate from task_reward_num. Setting one does not change the other, so code showing both
     * must read each field.
     */
    String task_monthvip_reward_num;

    public String getTask_monthvip_reward_num() {
        return task_monthvip_reward_num;
    }

    public void setTask_monthvip_reward_num(String task_monthvip_reward_num) {
        this.task_monthvip_reward_num = task_monthvip_reward_num;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getTask_reward_num() {
        return task_reward_num;
    }

    public void setTask_reward_num(String task_reward_num) {
        this.task_reward_num = task_reward_num;
    }

    public String getTask_num() {
        return task_num;
    }

    public void setTask_num(String task_num) {
        this.task_num = task_num;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public String getTask_reward_type() {
        return task_reward_type;
    }

    public void setTask_reward_type(String task_reward_type) {
        this.task_reward_type = task_reward_type;
    }

    public String getTask_content() {
        return task_content;
    }

    public void setTask_content(String task_content) {
        this.task_content = task_content;
    }

    public String getTask_reward_name() {
        return task_reward_name;
    }

    public void setTask_reward_name(String task_reward_name) {
        this.task_reward_name = task_reward_name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getFinish_num() {
        return finish_num;
    }

    public void setFinish_num(String finish_num) {
        this.finish_num = finish_num;
    }
}
