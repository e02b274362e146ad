package com.lorvara.bike.feature.shared.ridesession.domain.process

/**
 * The independent success evidence that can be required before a step can advance.
 */
enum class EvidenceSlot {
    /**
     * A process's requiredEvidence returns a subset of these, and each one must arrive before
     * advancing.
     */
    DeviceAck,
    Activation,
    BlueStatus,
    ClearCmd,
    BackendActive,
    DeviceClosed,
    TcpCmd,
    ApiSync,
    BackendEnded,
    PhysicalReport,
}
