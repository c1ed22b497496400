// Part of the stand-in server: a projectile and whoever shot it.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Projectile;
import org.bukkit.projectiles.ProjectileSource;

public class StandinProjectile extends StandinEntity implements Projectile {
    private ProjectileSource shooter;

    StandinProjectile(Location location, EntityType type) {
        super(location, type);
    }

    @Override
    public ProjectileSource getShooter() {
        return shooter;
    }

    @Override
    public void setShooter(ProjectileSource source) {
        this.shooter = source;
    }
}
