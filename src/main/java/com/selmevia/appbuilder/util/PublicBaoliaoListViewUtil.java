package com.selmevia.appbuilder.util;

/*
 * 爆料列表工具类：列表行为与 PublicListViewUtil 相同，行样式由调用处传入的 type 7 决定
 */
public class PublicBaoliaoListViewUtil extends PublicListViewUtil {
}
