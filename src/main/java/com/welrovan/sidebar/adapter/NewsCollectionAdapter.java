/*
 * Binds news items to RecyclerView rows: title, description, a label giving the item's age and an
 * optional image loaded through Picasso. The age label compares the device's current day and hour
 * with the day and hour parsed from the item's publish time, after shifting by a fixed hour offset
 * chosen from the country code given at construction. Rows are inflated from the news collection
 * layout and wrapped in ItemHolder.
 */
package com.welrovan.sidebar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.search.StringIds;
import com.squareup.picasso.Picasso;
import com.welrovan.sidebar.DrawableIds;
import com.welrovan.sidebar.LayoutIds;
import com.welrovan.sidebar.holder.ItemHolder;

import java.util.Calendar;
import java.util.List;

public final class NewsCollectionAdapter extends RecyclerView.Adapter {
   /**
    * Country code matched in onBindViewHolder to pick the hour offset; a code not listed there
    * leaves the offset at 0.
    */
   String country;
   Context context;
   /**
    * Holds the image URL of the most recently bound item; it is read only within the same bind.
    */
   String imageUrl;
   List items;
   LayoutInflater inflater;
   public final String tag = "NewsCollectionViewAdapater";

   public NewsCollectionAdapter(Context context, List items, String country) {
      this.context = context;
      // The list passed in is kept, not copied, so the caller's later changes show once the
      // adapter is notified.
      this.items = items;
      this.inflater = LayoutInflater.from(context);
      this.country = country;
   }

   public final int getItemCount() {
      return this.items.size();
   }

   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      ItemHolder holder = (ItemHolder)viewHolder;
      holder.titleView.setText(((com.example.search.model.NewsItem)this.items.get(position)).getTitle());
      holder.subtitleView.setText(((com.example.search.model.NewsItem)this.items.get(position)).getDescription());
      Calendar calendar = Calendar.getInstance();
      // Day of month and hour of day, in the device's time zone.
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      // Minutes are ignored, so items published at 1:00 and 1:59 get the same label.
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      String time = ((com.example.search.model.NewsItem)this.items.get(position)).getPublishTime();
      Log.e("ObtainTime", time);
      // hour offset of the country's time zone
      int offset = 0;
      // For a time shaped as year-month-day hour:minute:second, parts[2] is the day and parts[3]
      // is the hour; a time of another shape makes the index or parse calls below throw.
      String[] parts = time.split("-|:|\\s");
      // The checks are separate ifs, and at most one can match because the codes differ.
      if(TextUtils.equals(this.country, "us")) {
         offset = -6;
      }

      if(TextUtils.equals(this.country, "gb")) {
         offset = 0;
      }

      if(TextUtils.equals(this.country, "it")) {
         offset = 1;
      }

      if(TextUtils.equals(this.country, "au")) {
         offset = 10;
      }

      if(TextUtils.equals(this.country, "de")) {
         offset = 1;
      }

      if(TextUtils.equals(this.country, "in")) {
         offset = 5;
      }

      if(TextUtils.equals(this.country, "cn")) {
         offset = 8;
      }

      // A day other than today is taken as yesterday, and 24 is added so the hour difference
      // crosses midnight. Example: now 2 o'clock, published at 22, country us: 2 + 6 + 24 - 22 =
      // 10, which is over 5, so the over-5-hours text shows.
      if(day != Integer.parseInt(parts[2])) {
         if(hour - offset + 24 - Integer.parseInt(parts[3]) > 5) {
            holder.valueView.setText(this.context.getResources().getText(StringIds.time_over_5_hours));
         } else if(hour - Integer.parseInt(parts[3]) - offset + 24 > 4) {
            holder.valueView.setText(this.context.getResources().getText(StringIds.time_over_4_hours));
         } else if(hour - Integer.parseInt(parts[3]) - offset + 24 > 3) {
            holder.valueView.setText(this.context.getResources().getText(StringIds.time_over_3_hours));
         } else if(hour - Integer.parseInt(parts[3]) - offset + 24 > 2) {
            holder.valueView.setText(this.context.getResources().getText(StringIds.time_over_2_hours));
         } else if(hour - Integer.parseInt(parts[3]) - offset + 24 > 1) {
            holder.valueView.setText(this.context.getResources().getText(StringIds.time_over_1_hour));
         } else {
            // A cross-day difference of 1 or less falls through to the yesterday text.
            holder.valueView.setText(this.context.getResources().getText(StringIds.time_yesterday));
         }
      } else if(hour - Integer.parseInt(parts[3]) - offset > 10) {
         holder.valueView.setText(this.context.getResources().getText(StringIds.time_over_10_hours));
      } else if(hour - Integer.parseInt(parts[3]) - offset > 8) {
         holder.valueView.setText(this.context.getResources().getText(StringIds.time_over_8_hours));
      } else if(hour - Integer.parseInt(parts[3]) - offset > 5) {
         holder.valueView.setText(this.context.getResources().getText(StringIds.time_over_5_hours));
      } else if(hour - Integer.parseInt(parts[3]) - offset > 4) {
         holder.valueView.setText(this.context.getResources().getText(StringIds.time_over_4_hours));
      } else if(hour - Integer.parseInt(parts[3]) - offset > 3) {
         holder.valueView.setText(this.context.getResources().getText(StringIds.time_over_3_hours));
      } else if(hour - Integer.parseInt(parts[3]) - offset > 2) {
         holder.valueView.setText(this.context.getResources().getText(StringIds.time_over_2_hours));
      } else if(hour - Integer.parseInt(parts[3]) - offset > 1) {
         holder.valueView.setText(this.context.getResources().getText(StringIds.time_over_1_hour));
      } else {
         // A difference of 1 or less, including zero or a negative value, shows the within-hour
         // text.
         holder.valueView.setText(this.context.getResources().getText(StringIds.time_within_hour));
      }

      this.imageUrl = ((com.example.search.model.NewsItem)this.items.get(position)).getImageUrl();
      if(this.imageUrl != null) {
         // Visibility is set in both branches because a recycled holder may still be GONE from an
         // earlier item.
         holder.iconView.setVisibility(View.VISIBLE);
         // The URL is read from the item again rather than from imageUrl. The placeholder shows
         // while loading and on error, and fit scales the image to the view's size.
         Picasso.with(this.context).load(((com.example.search.model.NewsItem)this.items.get(position)).getImageUrl()).placeholder(DrawableIds.news_placeholder).fit().error(DrawableIds.news_placeholder).into(holder.iconView);
      } else {
         // With no image URL, the icon is hidden.
         holder.iconView.setVisibility(View.GONE);
      }

   }

   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflating against the parent with attachToRoot false gives the row the parent's layout
      // params, while the RecyclerView attaches the row itself.
      return new ItemHolder(this.context, this.inflater.inflate(LayoutIds.news_collection_item, parent, false));
   }
}
