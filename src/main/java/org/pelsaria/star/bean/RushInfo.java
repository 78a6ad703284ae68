/*
 * Groups two lists: sale entries (RushListEntity) in datalist and seckill records
 * (SeckillInfoEntity) in seckill_info. Every field in both nested types is a String, even prices,
 * counts, ids and times, so any arithmetic or comparison needs the caller to parse them, and
 * nothing here checks their format. The accessors read and write fields directly. The lists are
 * kept as the references passed in, and any field never set stays null.
 */
package org.pelsaria.star.bean;

import java.util.List;

public class RushInfo
{
    /**
     * A static nested class, so instances need no enclosing RushInfo; each one is one element of
     * datalist.
     */
    public static class RushListEntity
    {
        /**
         * Both ids are kept as text, so no numeric range or uniqueness is enforced here.
         */
        private String id;
        private String goods_id;
        private String goods_name;
        private String rush_name;
        private String goods_image;
        /**
         * mark_price, price_1 and rush_price are three unrelated strings; nothing here requires
         * rush_price to be below the others or even numeric.
         */
        private String mark_price;
        private String price_1;
        private String rush_price;
        /**
         * stock, snapped_up and freeze_num are counts stored as strings; no check keeps snapped_up
         * within stock, and a null or non-numeric value only shows up when a caller parses it.
         */
        private String stock;
        private String snapped_up;
        private String spec;
        /**
         * start_time and end_time are not compared here, so an end before the start is stored
         * without complaint.
         */
        private String start_time;
        private String end_time;
        /**
         * if_show and if_index are raw strings; a caller tests them by text comparison, not as
         * booleans.
         */
        private String if_show;
        private String rush_type;
        private String freeze_num;
        /**
         * rushtime and end_rushtime also exist in SeckillInfoEntity under the same names, but
         * nothing copies values between the two.
         */
        private String rushtime;
        private String if_index;
        /**
         * seckill_id and seckill_type are plain copies; nothing here matches them against
         * SeckillInfoEntity.id or its type.
         */
        private String seckill_id;
        private String seckill_type;
        private String end_rushtime;

        /**
         * These accessors come before the field they use; Java resolves instance fields anywhere
         * in the class, so the order has no effect.
         */
        public String getRush_image()
        {
            return rush_image;
        }

        public void setRush_image(String rush_image)
        {
            this.rush_image = rush_image;
        }

        /**
         * Declared after its accessors but otherwise an ordinary instance field, null until
         * setRush_image is called.
         */
        private String rush_image;

        public String getId()
        {
            return id;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        public String getGoods_id()
        {
            return goods_id;
        }

        public void setGoods_id(String goods_id)
        {
            this.goods_id = goods_id;
        }

        public String getGoods_name()
        {
            return goods_name;
        }

        public void setGoods_name(String goods_name)
        {
            this.goods_name = goods_name;
        }

        public String getRush_name()
        {
            return rush_name;
        }

        public void setRush_name(String rush_name)
        {
            this.rush_name = rush_name;
        }

        public String getGoods_image()
        {
            return goods_image;
        }

        public void setGoods_image(String goods_image)
        {
            this.goods_image = goods_image;
        }

        public String getMark_price()
        {
            return mark_price;
        }

        public void setMark_price(String mark_price)
        {
            this.mark_price = mark_price;
        }

        /**
         * The name price_1 is used as it stands by both accessors.
         */
        public String getPrice_1()
        {
            return price_1;
        }

        public void setPrice_1(String price_1)
        {
            this.price_1 = price_1;
        }

        public String getRush_price()
        {
            return rush_price;
        }

        public void setRush_price(String rush_price)
        {
            this.rush_price = rush_price;
        }

        public String getStock()
        {
            return stock;
        }

        public void setStock(String stock)
        {
            this.stock = stock;
        }

        public String getSnapped_up()
        {
            return snapped_up;
        }

        public void setSnapped_up(String snapped_up)
        {
            this.snapped_up = snapped_up;
        }

        public String getSpec()
        {
            return spec;
        }

        public void setSpec(String spec)
        {
            this.spec = spec;
        }

        public String getStart_time()
        {
            return start_time;
        }

        public void setStart_time(String start_time)
        {
            this.start_time = start_time;
        }

        public String getEnd_time()
        {
            return end_time;
        }

        public void setEnd_time(String end_time)
        {
            this.end_time = end_time;
        }

        public String getIf_show()
        {
            return if_show;
        }

        public void setIf_show(String if_show)
        {
            this.if_show = if_show;
        }

        public String getRush_type()
        {
            return rush_type;
        }

        public void setRush_type(String rush_type)
        {
            this.rush_type = rush_type;
        }

        public String getFreeze_num()
        {
            return freeze_num;
        }

        public void setFreeze_num(String freeze_num)
        {
            this.freeze_num = freeze_num;
        }

        public String getRushtime()
        {
            return rushtime;
        }

        public void setRushtime(String rushtime)
        {
            this.rushtime = rushtime;
        }

        public String getIf_index()
        {
            return if_index;
        }

        public void setIf_index(String if_index)
        {
            this.if_index = if_index;
        }

        public String getSeckill_id()
        {
            return seckill_id;
        }

        public void setSeckill_id(String seckill_id)
        {
            this.seckill_id = seckill_id;
        }

        public String getSeckill_type()
        {
            return seckill_type;
        }

        public void setSeckill_type(String seckill_type)
        {
            this.seckill_type = seckill_type;
        }

        public String getEnd_rushtime()
        {
            return end_rushtime;
        }

        public void setEnd_rushtime(String end_rushtime)
        {
            this.end_rushtime = end_rushtime;
        }
    }

    /**
     * One seckill event record. Its start_time, end_time, rushtime, end_rushtime and if_show share
     * names with RushListEntity fields, but the two classes are not linked in code.
     */
    public static class SeckillInfoEntity
    {
        private String id;
        private String seckill_name;
        private String start_time;
        private String end_time;
        private String rushtime;
        /**
         * Held as a single String, not a list.
         */
        private String seckill_images;
        private String type;
        private String if_show;
        private String intro;
        /**
         * add_time, update_time, seckill_time and now_time are all strings, and none of them is
         * compared or ordered here.
         */
        private String add_time;
        private String update_time;
        private String end_rushtime;
        private String seckill_time;
        private String seller_id;
        /**
         * if_review and reject_reason are independent; changing if_review does not clear or set
         * reject_reason.
         */
        private String if_review;
        private String reject_reason;
        private String order_id;
        /**
         * This class never reads a clock, so now_time changes only through setNow_time.
         */
        private String now_time;

        public String getId()
        {
            return id;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        public String getSeckill_name()
        {
            return seckill_name;
        }

        public void setSeckill_name(String seckill_name)
        {
            this.seckill_name = seckill_name;
        }

        public String getStart_time()
        {
            return start_time;
        }

        public void setStart_time(String start_time)
        {
            this.start_time = start_time;
        }

        public String getEnd_time()
        {
            return end_time;
        }

        public void setEnd_time(String end_time)
        {
            this.end_time = end_time;
        }

        public String getRushtime()
        {
            return rushtime;
        }

        public void setRushtime(String rushtime)
        {
            this.rushtime = rushtime;
        }

        public String getSeckill_images()
        {
            return seckill_images;
        }

        public void setSeckill_images(String seckill_images)
        {
            this.seckill_images = seckill_images;
        }

        public String getType()
        {
            return type;
        }

        public void setType(String type)
        {
            this.type = type;
        }

        public String getIf_show()
        {
            return if_show;
        }

        public void setIf_show(String if_show)
        {
            this.if_show = if_show;
        }

        public String getIntro()
        {
            return intro;
        }

        public void setIntro(String intro)
        {
            this.intro = intro;
        }

        public String getAdd_time()
        {
            return add_time;
        }

        public void setAdd_time(String add_time)
        {
            this.add_time = add_time;
        }

        public String getUpdate_time()
        {
            return update_time;
        }

        public void setUpdate_time(String update_time)
        {
            this.update_time = update_time;
        }

        public String getEnd_rushtime()
        {
            return end_rushtime;
        }

        public void setEnd_rushtime(String end_rushtime)
        {
            this.end_rushtime = end_rushtime;
        }

        public String getSeckill_time()
        {
            return seckill_time;
        }

        public void setSeckill_time(String seckill_time)
        {
            this.seckill_time = seckill_time;
        }

        public String getSeller_id()
        {
            return seller_id;
        }

        public void setSeller_id(String seller_id)
        {
            this.seller_id = seller_id;
        }

        public String getIf_review()
        {
            return if_review;
        }

        public void setIf_review(String if_review)
        {
            this.if_review = if_review;
        }

        public String getReject_reason()
        {
            return reject_reason;
        }

        public void setReject_reason(String reject_reason)
        {
            this.reject_reason = reject_reason;
        }

        public String getOrder_id()
        {
            return order_id;
        }

        public void setOrder_id(String order_id)
        {
            this.order_id = order_id;
        }

        public String getNow_time()
        {
            return now_time;
        }

        public void setNow_time(String now_time)
        {
            this.now_time = now_time;
        }
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show in this object; it is
     * null until setDatalist is called.
     */
    public List<RushListEntity> getDatalist()
    {
        return datalist;
    }

    /**
     * Keeps the given reference without copying; passing null clears the list.
     */
    public void setDatalist(List<RushListEntity> datalist)
    {
        this.datalist = datalist;
    }

    private List<RushListEntity> datalist;

    /**
     * Behaves like getDatalist; the two lists are set and may be null independently of each other.
     */
    public List<SeckillInfoEntity> getSeckill_info()
    {
        return seckill_info;
    }

    public void setSeckill_info(List<SeckillInfoEntity> seckill_info)
    {
        this.seckill_info = seckill_info;
    }

    private List<SeckillInfoEntity> seckill_info;

}
