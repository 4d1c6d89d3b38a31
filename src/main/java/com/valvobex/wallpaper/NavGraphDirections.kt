/*
 * Builds the navigation requests for the app's global actions. Each nested data class pairs a
 * fixed action id from R.id with the values its destination needs, and its arguments getter copies
 * those values into a new Bundle under fixed string keys. Callers go through the companion
 * factories, which return the plain NavDirections type, and hand the result to a NavController,
 * which reads actionId and arguments when navigating. Actions with no values use
 * ActionOnlyNavDirections instead of a nested class. Every read of arguments builds a fresh
 * Bundle, so edits to a returned Bundle never flow back into the object.
 */
package com.valvobex.wallpaper

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.valvobex.wallpaper.data.model.Wallpaper
import java.io.Serializable

/**
 * Serves only as a namespace for the nested classes and the companion; the private constructor
 * stops anyone creating an instance.
 */
class NavGraphDirections private constructor() {
  public data class ToMyWallpaperMain(
    public val source: String,
    public val select: String
  ) : NavDirections {
    /**
     * The id must match an action declared in the navigation graph, because NavController resolves
     * the destination from it.
     */
    public override val actionId: Int = R.id.to_my_wallpaper_main

    /**
     * These keys must match the argument names the destination reads; renaming a key on one side
     * only leaves the other side reading a missing entry.
     */
    public override val arguments: Bundle
      @SuppressLint("CheckResult")
      get() {
        val result = Bundle()
        result.putString("source", this.source)
        result.putString("select", this.select)
        return result
      }
  }

  /**
   * extraBundle is held by reference, and Bundle does not override equals, so two ToCoins built
   * from separate bundles with the same contents compare unequal.
   */
  public data class ToCoins(
    public val source: String,
    public val extraBundle: Bundle?
  ) : NavDirections {
    public override val actionId: Int = R.id.to_coins

    public override val arguments: Bundle
      @SuppressLint("CheckResult")
      get() {
        val result = Bundle()
        result.putString("source", this.source)
        // Bundle implements Parcelable, so this first branch is the one taken; a null extraBundle
        // casts to null and is stored as a null entry under "extraBundle" rather than being left
        // out.
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
          result.putParcelable("extraBundle", this.extraBundle as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
          result.putSerializable("extraBundle", this.extraBundle as Serializable?)
        } else {
          throw UnsupportedOperationException(Bundle::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * content is the only nullable field here; a null value is stored as a null string under
   * "content".
   */
  public data class ToInstruction(
    public val requestKey: String,
    public val title: String,
    public val content: String?,
    public val positiveText: String,
    public val negativeText: String
  ) : NavDirections {
    public override val actionId: Int = R.id.to_instruction

    public override val arguments: Bundle
      @SuppressLint("CheckResult")
      get() {
        val result = Bundle()
        result.putString("requestKey", this.requestKey)
        result.putString("title", this.title)
        result.putString("content", this.content)
        // These two keys use snake case, so a reader must ask for "positive_text" and
        // "negative_text", not the property names.
        result.putString("positive_text", this.positiveText)
        result.putString("negative_text", this.negativeText)
        return result
      }
  }

  public data class ToNewUserRewardDialog(
    public val value: Int,
    public val source: String
  ) : NavDirections {
    public override val actionId: Int = R.id.to_new_user_reward_dialog

    public override val arguments: Bundle
      @SuppressLint("CheckResult")
      get() {
        val result = Bundle()
        // value is stored as an int, so the reader must use getInt; reading it with a missing key
        // gives 0 instead of failing.
        result.putInt("value", this.value)
        result.putString("source", this.source)
        return result
      }
  }

  public data class ToSetWpSuccess(
    public val source: String,
    public val wallpaper: Wallpaper
  ) : NavDirections {
    public override val actionId: Int = R.id.to_set_wp_success

    public override val arguments: Bundle
      @SuppressLint("CheckResult")
      get() {
        val result = Bundle()
        result.putString("source", this.source)
        // The branch is chosen from Wallpaper's runtime class: it is parcelled if it implements
        // Parcelable, otherwise serialized if it implements Serializable, and if it implements
        // neither, every read of arguments throws UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(Wallpaper::class.java)) {
          result.putParcelable("wallpaper", this.wallpaper as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Wallpaper::class.java)) {
          result.putSerializable("wallpaper", this.wallpaper as Serializable)
        } else {
          throw UnsupportedOperationException(Wallpaper::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * type, count and total pass through as plain ints with no range check here; the receiving
   * dialog has to interpret them.
   */
  public data class ToWatchMoreDialog(
    public val message1: String,
    public val message2: String,
    public val source: String,
    public val type: Int,
    public val count: Int,
    public val total: Int,
    public val extraBundle: Bundle?
  ) : NavDirections {
    public override val actionId: Int = R.id.to_watch_more_dialog

    public override val arguments: Bundle
      @SuppressLint("CheckResult")
      get() {
        val result = Bundle()
        result.putString("message1", this.message1)
        result.putString("message2", this.message2)
        result.putString("source", this.source)
        result.putInt("type", this.type)
        result.putInt("count", this.count)
        result.putInt("total", this.total)
        // As in ToCoins, Bundle is Parcelable, so extraBundle is parcelled, and null is kept as a
        // null entry.
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
          result.putParcelable("extraBundle", this.extraBundle as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
          result.putSerializable("extraBundle", this.extraBundle as Serializable?)
        } else {
          throw UnsupportedOperationException(Bundle::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public data class ToRateUs(
    public val source: String,
    public val wallpaper: Wallpaper?
  ) : NavDirections {
    public override val actionId: Int = R.id.to_rate_us

    public override val arguments: Bundle
      @SuppressLint("CheckResult")
      get() {
        val result = Bundle()
        result.putString("source", this.source)
        // Unlike ToSetWpSuccess, wallpaper may be null here, hence the nullable casts; a null
        // wallpaper becomes a null entry under "wallpaper".
        if (Parcelable::class.java.isAssignableFrom(Wallpaper::class.java)) {
          result.putParcelable("wallpaper", this.wallpaper as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Wallpaper::class.java)) {
          result.putSerializable("wallpaper", this.wallpaper as Serializable?)
        } else {
          throw UnsupportedOperationException(Wallpaper::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public data class ToWallpaperDetail(
    public val source: String
  ) : NavDirections {
    public override val actionId: Int = R.id.to_wallpaper_detail

    public override val arguments: Bundle
      @SuppressLint("CheckResult")
      get() {
        val result = Bundle()
        // source is the only value this action carries, so the detail screen gets no wallpaper
        // through these arguments.
        result.putString("source", this.source)
        return result
      }
  }

  public data class ToWallpaperDialog(
    public val wallpaper: Wallpaper
  ) : NavDirections {
    public override val actionId: Int = R.id.to_wallpaper_dialog

    public override val arguments: Bundle
      @SuppressLint("CheckResult")
      get() {
        val result = Bundle()
        // No source key is written here; the Bundle holds only the wallpaper entry.
        if (Parcelable::class.java.isAssignableFrom(Wallpaper::class.java)) {
          result.putParcelable("wallpaper", this.wallpaper as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Wallpaper::class.java)) {
          result.putSerializable("wallpaper", this.wallpaper as Serializable)
        } else {
          throw UnsupportedOperationException(Wallpaper::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * select defaults to "Diy" when the caller leaves it out, so the destination always receives a
     * non-null select string.
     */
    @CheckResult
    public fun toMyWallpaperMain(source: String, select: String = "Diy"): NavDirections =
        ToMyWallpaperMain(source, select)

    @CheckResult
    public fun toCoins(source: String, extraBundle: Bundle?): NavDirections = ToCoins(source,
        extraBundle)

    /**
     * ActionOnlyNavDirections supplies an empty arguments Bundle, so the history destination gets
     * only the action id.
     */
    @CheckResult
    public fun toHistory(): NavDirections =
        ActionOnlyNavDirections(R.id.to_history)

    @CheckResult
    public fun toInstruction(
      requestKey: String,
      title: String,
      content: String?,
      positiveText: String,
      negativeText: String
    ): NavDirections = ToInstruction(requestKey, title, content, positiveText, negativeText)

    @CheckResult
    public fun toNewUserRewardDialog(value: Int, source: String): NavDirections =
        ToNewUserRewardDialog(value, source)

    @CheckResult
    public fun toPrivacyPolicy(): NavDirections =
        ActionOnlyNavDirections(R.id.to_privacy_policy)

    @CheckResult
    public fun toSetWpSuccess(source: String, wallpaper: Wallpaper): NavDirections =
        ToSetWpSuccess(source, wallpaper)

    /**
     * Seven positional parameters, three strings then three ints then a Bundle; swapping two
     * arguments of the same type still compiles, so named arguments are the safer way to call
     * this.
     */
    @CheckResult
    public fun toWatchMoreDialog(
      message1: String,
      message2: String,
      source: String,
      type: Int,
      count: Int,
      total: Int,
      extraBundle: Bundle?
    ): NavDirections = ToWatchMoreDialog(message1, message2, source, type, count, total, extraBundle)

    /**
     * A null wallpaper is accepted and passed through to the rate-us destination as a null entry.
     */
    @CheckResult
    public fun toRateUs(source: String, wallpaper: Wallpaper?): NavDirections =
        ToRateUs(source, wallpaper)

    @CheckResult
    public fun toWallpaperDetail(source: String): NavDirections = ToWallpaperDetail(source)

    @CheckResult
    public fun toWallpaperDialog(wallpaper: Wallpaper): NavDirections =
        ToWallpaperDialog(wallpaper)

    /**
     * Like toHistory and toPrivacyPolicy, this carries only the action id and no values.
     */
    @CheckResult
    public fun toWallpaperUpload(): NavDirections =
        ActionOnlyNavDirections(R.id.to_wallpaper_upload)
  }
}
