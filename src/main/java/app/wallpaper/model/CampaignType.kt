/*
 * Enumerates three campaign categories: app install, custom, and other.
 */
package app.wallpaper.model

enum class CampaignType {
    MOBILE_APP_INSTALL, CUSTOM, OTHER
}
