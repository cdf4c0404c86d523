package ads.mediation;

/**
 * What the game passes to RewardAdapter.show.
 */
public class ShowParams {
}
