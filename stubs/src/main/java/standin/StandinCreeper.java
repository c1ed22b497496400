// Part of the stand-in server: a creeper, charged or not.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;

public class StandinCreeper extends StandinLivingEntity implements Creeper {
    private boolean powered;

    StandinCreeper(Location location) {
        super(location, EntityType.CREEPER);
    }

    @Override
    public boolean isPowered() {
        return powered;
    }

    @Override
    public void setPowered(boolean value) {
        this.powered = value;
    }
}
