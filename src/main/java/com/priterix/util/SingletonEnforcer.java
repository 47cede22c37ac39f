/*
 * Empty package-private type that SoundHelper's constructor requires as its argument.
 */
package com.priterix.util;

class SingletonEnforcer
{
}
