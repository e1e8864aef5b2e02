/*
 * Holds one pan/tilt/zoom command for a camera channel: whether to move or stop, which way, and
 * for how long. The operation and the direction are fixed in the constructor. The duration is not,
 * so it stays null until setDuration is called.
 */
package com.ixdevo.control.project.utils.camera.lechange.business.entity;

/**
 * 云台控制指令：操作、方向和持续时间
 */
public class ChannelPTZInfo {

    public enum Operation {
        Move, Stop
    }

    public enum Direction {
        Up, Down, Left, Right, ZoomIn, ZoomOut
    }

    public enum Duration {
        Short, Long
    }

    private final Operation operation;
    private final Direction direction; // Stop 时为 null
    private Duration duration;

    public ChannelPTZInfo(Operation operation, Direction direction) {
        this.operation = operation;
        this.direction = direction;
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }

    public Operation getOperation() {
        return operation;
    }

    public Direction getDirection() {
        return direction;
    }

    public Duration getDuration() {
        return duration;
    }
}
