/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dalmera.pet.s2.data;

class SingletonEnforcer {
}
