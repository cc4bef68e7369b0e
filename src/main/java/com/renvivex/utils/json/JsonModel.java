package com.renvivex.utils.json;

/**
 * 作用: JsonModel基类，作为对每个JavaBean对象做唯一性标识
 */
public interface JsonModel {
}
