// Stand-in for Tencent xiaozhibo's Glide3Engine (com.tencent.qcloud.xiaozhibo.main): the image engine handed
// to Matisse's imageEngine(...). The Matisse stand-in's picker lists file paths and loads no thumbnails, so
// the engine has nothing to load.
package com.tencent.qcloud.xiaozhibo.main;

public class Glide3Engine {
}
