/*
 * Frame type for entity tools that declares display name, health, damage, entity type, action type
 * and item fields. Its constructor passes only the base frame values to FrameTool.
 */
package com.eldalin.dtools3.cache.tools.entities;

import com.eldalin.dtools3.cache.tools.FrameTool;

import java.util.List;

import org.bukkit.entity.EntityType;

public class EntityFrameTool extends FrameTool {
    private String displayName;
    private double health;
    private double damage;
    private EntityType entityType;
    private EntityActionType actionType;
    private String itemTakeDamage;
    public EntityFrameTool(String name, String startFrame, String endFrame, List<String> commands, List<String> messages) {
        super(name, startFrame, endFrame, commands, messages);
    }
}
