/*
 * Groups the main module's message-id namespaces as nested types named after screens and features.
 * All of them are empty, so this file defines no id values itself. CommonWeb is a static class and
 * the rest are interfaces. Several names match types in MainCommandId, but they are separate,
 * unrelated types.
 */
package com.zy.zxx.module.main.controller;

public class MainMessageId {

    public interface Common {
    }

    public interface Login {
    }

    public interface VerifyPhone {
    }

    public interface Camera {
    }

    public interface GroupDetail {
    }

    public interface GroupMemberList {
    }

    public interface LivePlayback {
    }

    public interface RN {
    }

    public interface LiveRoom {
    }

    public interface Chat {
    }

    /**
     * The only static nested class in this group, declared as a class rather than an interface,
     * and empty like the others.
     */
    public static class CommonWeb {
    }

    public interface Permission {
    }

    public interface NetCheck {
    }

    public interface About {
    }

    public interface ShareIdea {
    }

    public interface Setting {
    }

    public interface Main {
    }

    public interface PhotoOperaSelect {
    }

    public interface PhotoEdit {
    }

    public interface ModifyUserName {
    }

    public interface EditProfile {
    }

    public interface ModifyPhone {
    }

    public interface Register {
    }

    public interface SmallClass {
    }

    public interface LiveExperience {
    }

    public interface DownloadCenter {
    }

    public interface CreateAvatar {
    }

    public interface EditAddress {
    }

    public interface IM {
    }

    public interface ModifyPassword {
    }

    public interface VerifyOldPhone {
    }

    public interface AnswerDetail {
    }

    public interface RetrievePassword {
    }

    public interface PhoneLogin {
    }

}
