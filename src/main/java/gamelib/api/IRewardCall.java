/*
 * GameApi.postShowVideo calls this at most once per request and passes back the info it was given.
 */
package gamelib.api;

public interface IRewardCall {
    void onReward(boolean suc, String info);
}
