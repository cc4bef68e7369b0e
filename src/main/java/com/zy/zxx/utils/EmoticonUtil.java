/*
 * Lists 35 emoticon tags, each a name wrapped in square brackets, in one shared array.
 */
package com.zy.zxx.utils;

public class EmoticonUtil {
    /**
     * The array is public, static and not final, so any caller can reassign it or change its
     * entries for every other user.
     */
    public static String[] emoticons = {
            "[惊讶]",
            "[撇嘴]",
            "[色]",
            "[发呆]",
            "[得意]",
            "[流泪]",
            "[害羞]",
            "[闭嘴]",
            "[睡]",
            "[大哭]",
            "[尴尬]",
            "[发怒]",
            "[调皮]",
            "[龇牙]",
            "[微笑]",
            "[难过]",
            "[酷]",
            "[冷汗]",
            "[抓狂]",
            "[吐]",
            "[偷笑]",
            "[可爱]",
            "[白眼]",
            "[傲慢]",
            "[饿]",
            "[困]",
            "[惊恐]",
            "[流汗]",
            "[憨笑]",
            "[大兵]",
            "[奋斗]",
            "[咒骂]",
            "[疑问]",
            "[嘘]",
            "[晕]"
    };
}
