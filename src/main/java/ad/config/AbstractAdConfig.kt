/*
 * Abstract AdConfig base; its oid constructor parameter is not kept as a property.
 */
package ad.config

abstract class AbstractAdConfig(oid: String) : AdConfig
