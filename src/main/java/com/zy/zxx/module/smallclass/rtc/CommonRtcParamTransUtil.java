/*
 * Pure integer lookup tables that map the app's shared option codes onto the values the engine of
 * a given type expects. The type is fixed in the constructor, nothing here changes it afterwards,
 * and every method branches on it. Inputs outside a table, and any type other than 0 or 1, come
 * back unchanged, with two exceptions. convertLogLevel maps those cases to 5, and convertCode maps
 * unknown inputs on a known type to 0.
 */
package com.zy.zxx.module.smallclass.rtc;

import com.zy.zxx.module.smallclass.annotation.RtcProviderType;

/**
 * 转换类：把统一的参数值转换为各平台的取值
 */
public class CommonRtcParamTransUtil {

    //0：声网 1：腾讯
    private int platform;

    public CommonRtcParamTransUtil(int platform) {
        this.platform = platform;
    }

    /**
     * 转换角色
     */
    public int convertRole(int originalRole) {
        // Starting from the input means values other than 1 and 2, and types other than 0 and 1,
        // return unchanged; e.g. type 1 turns 2 into 21.
        int role = originalRole;
        switch (originalRole) {
            case 1:
                if (platform == RtcProviderType.TENCENT) {
                    role = 20;
                } else if (platform == RtcProviderType.AGORA) {
                    role = 1;
                }
                break;
            case 2:
                if (platform == RtcProviderType.TENCENT) {
                    role = 21;
                } else if (platform == RtcProviderType.AGORA) {
                    role = 2;
                }
                break;
            default:
                break;
        }
        return role;
    }

    public int convertProfile(int originalProfile) {
        // Both known types share one table, 1 to 0 and 2 to 1, so only an unknown type changes the
        // result: then 1 and 2 come back as 1 and 2.
        int profile = originalProfile;
        if (originalProfile == 1) {
            if (platform == RtcProviderType.AGORA) {
                profile = 0;
            } else if (platform == RtcProviderType.TENCENT) {
                profile = 0;
            }
        } else if (originalProfile == 2) {
            if (platform == RtcProviderType.AGORA) {
                profile = 1;
            } else if (platform == RtcProviderType.TENCENT) {
                profile = 1;
            }
        }
        return profile;
    }

    /**
     * 转换渲染模式
     */
    public int convertRenderMode(int originalRenderMode) {
        // Only type 1 shifts values down by one, 1 to 0 and 2 to 1; type 0 keeps 1 and 2, and
        // values such as 0 or 3 pass through on either type.
        int renderMode = originalRenderMode;
        switch (originalRenderMode) {
            case 1:
                if (platform == RtcProviderType.TENCENT) {
                    renderMode = 0;
                } else if (platform == RtcProviderType.AGORA) {
                    renderMode = 1;
                }
                break;
            case 2:
                if (platform == RtcProviderType.TENCENT) {
                    renderMode = 1;
                } else if (platform == RtcProviderType.AGORA) {
                    renderMode = 2;
                }
                break;
            default:
                break;
        }
        return renderMode;
    }

    public int convertCode(int originalCode) {
        // On types 0 and 1, values 1 through 6 come back as themselves and anything else, e.g. 7
        // or -1, becomes 0; an unknown type returns the input unchanged.
        int code = originalCode;
        switch (platform) {
            case RtcProviderType.AGORA:
                if (originalCode == 1) {
                    code = 1;
                } else if (originalCode == 2) {
                    code = 2;
                } else if (originalCode == 3) {
                    code = 3;
                } else if (originalCode == 4) {
                    code = 4;
                } else if (originalCode == 5) {
                    code = 5;
                } else if (originalCode == 6) {
                    code = 6;
                } else {
                    code = 0;
                }
                break;
            case RtcProviderType.TENCENT:
                if (originalCode == 1) {
                    code = 1;
                } else if (originalCode == 2) {
                    code = 2;
                } else if (originalCode == 3) {
                    code = 3;
                } else if (originalCode == 4) {
                    code = 4;
                } else if (originalCode == 5) {
                    code = 5;
                } else if (originalCode == 6) {
                    code = 6;
                } else {
                    code = 0;
                }
                break;
            default:
                break;
        }
        return code;
    }

    public int convertLogLevel(int originalLevel) {
        // Both known types share one table: 1 and 2 collapse to 0, 3 through 6 shift down to 1
        // through 4, and any other input becomes 5; e.g. 4 gives 2.
        int level = originalLevel;
        switch (platform) {
            case RtcProviderType.TENCENT:
                if (originalLevel == 1) {
                    level = 0;
                } else if (originalLevel == 2) {
                    level = 0;
                } else if (originalLevel == 3) {
                    level = 1;
                } else if (originalLevel == 4) {
                    level = 2;
                } else if (originalLevel == 5) {
                    level = 3;
                } else if (originalLevel == 6) {
                    level = 4;
                } else {
                    level = 5;
                }
                break;
            case RtcProviderType.AGORA:
                if (originalLevel == 1) {
                    level = 0;
                } else if (originalLevel == 2) {
                    level = 0;
                } else if (originalLevel == 3) {
                    level = 1;
                } else if (originalLevel == 4) {
                    level = 2;
                } else if (originalLevel == 5) {
                    level = 3;
                } else if (originalLevel == 6) {
                    level = 4;
                } else {
                    level = 5;
                }
                break;
            default:
                // Unlike the other converters, an unknown type does not pass the input through but
                // always yields 5.
                level = 5;
                break;
        }
        return level;
    }
}
