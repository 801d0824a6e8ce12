package com.pelvoto.bubbleball;

/** Steps the screen tests share; every position comes from the game's own layout data. */
public abstract class GameSteps extends GameTestBase {

    /** Taps the centre of a sprite drawn at pos (x, y of a layout rect) with size rect 0. */
    protected void tapAt(int[] pos, int[] size) throws InterruptedException {
        tap(pos[0] + size[2] / 2, pos[1] + size[3] / 2);
    }

    /** Taps level n's ball on the level select list. */
    protected void tapLevel(int n) throws InterruptedException {
        Rectangle r = (Rectangle) SelectLevel.listBall.get(n - 1);
        tap(SelectLevel.posX + r.x + r.w / 2, SelectLevel.posY + r.y + r.h / 2);
    }

    protected void openLevelSelect() throws InterruptedException {
        tapMenu("Play");
        waitFor(() -> CGame.curState == 7);
    }

    /** From the main menu: Play, level 1 of the shown map, Yes. */
    protected void startLevel() throws InterruptedException {
        openLevelSelect();
        tapLevel(1);
        tapDialogButton(0);
        waitFor(() -> CGame.curState == 2);
    }
}
