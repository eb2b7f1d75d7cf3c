/*
 * Declares a final class with no members, so it carries no data or behaviour.
 */
package com.evrino.client;

public final class ResourceIds {
}
