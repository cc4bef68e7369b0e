/*
 * Groups the main module's command-id namespaces as nested types, one per screen or feature name.
 * Every nested type here is empty, so this file defines no id values itself. Most of them are
 * interfaces, but CommonWeb and CommandIMDetection are static classes.
 */
package com.zy.zxx.module.main.controller;

public class MainCommandId {

    public interface AnswerDetail {
    }

    public interface GroupNotification {
    }

    public interface CommandStateDownloadCenter {
    }

    public interface CommandStateDownloadCenterSub {
    }

    /**
     * One of the two static nested classes in this group, declared as a class rather than an
     * interface; it is empty like the rest.
     */
    public static class CommonWeb {
    }

    public interface LiveExperience {
    }

    public interface GroupMember {
    }

    public interface GroupDetail {
    }

    public interface CreateAvatar {
    }

    public interface VerifyCodeLogin {
    }

    public interface Register {
    }

    public interface Login {
    }

    public interface VerifyPhone {
    }

    public interface RetrievePassword {
    }

    public interface ModifyPassword {
    }

    public interface ModifyPhone {
    }

    public interface VerifyOldPhone {
    }

    public interface Chat {
    }

    public interface Main {
    }

    public interface EditAddress {
    }

    public interface LivePlayback {
    }

    public interface LiveSmallClass {
    }

    public static class CommandIMDetection {
    }

    public interface RN {
    }

    public interface TASK {
    }

    public interface ProfileChange {
    }

    public interface IM {
    }

    public interface PhotoOperaSelect {
    }

    public interface BaseProgressDialog {
    }

    public interface Camera {
    }

    public interface Live {
    }

    public interface Common {
    }
}
