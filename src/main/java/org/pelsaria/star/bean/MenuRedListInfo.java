package org.pelsaria.star.bean;

/**
 * 菜单红点列表
 */

public class MenuRedListInfo {
}
