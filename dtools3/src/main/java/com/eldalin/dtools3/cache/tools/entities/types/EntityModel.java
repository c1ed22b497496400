/*
 * Declares one hook, attackAnimation, for entity models to implement their attack animation.
 */
package com.eldalin.dtools3.cache.tools.entities.types;

public interface EntityModel {

    void attackAnimation();

}
